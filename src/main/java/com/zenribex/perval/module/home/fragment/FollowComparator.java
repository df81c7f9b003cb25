/*
 * Comparator for FollowCard lists that hands each comparison to FollowFragment.compareCards, with
 * the sort key and order fixed at construction.
 */
package com.zenribex.perval.module.home.fragment;

import java.util.Comparator;

import com.zenribex.perval.module.home.model.FollowCard;

class FollowComparator implements Comparator {

  private final int sortKey;
  private final int sortOrder;
  private final FollowFragment fragment;

  FollowComparator(FollowFragment followFragment, int key, int order) {
    this.fragment = followFragment;
    this.sortKey = key;
    this.sortOrder = order;
  }

  @Override public int compare(Object lhs, Object rhs) {

    // Both arguments are cast to FollowCard, so sorting a list with any other element type throws
    // ClassCastException.
    FollowCard r_item = (FollowCard) lhs;
    FollowCard l_item = (FollowCard) rhs;
    return compareCards(r_item, l_item);
  }

  public int compareCards(FollowCard a, FollowCard b) {
    return fragment.compareCards(a, b, sortKey, sortOrder);
  }
}
