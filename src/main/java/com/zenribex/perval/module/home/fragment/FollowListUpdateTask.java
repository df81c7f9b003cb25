/*
 * UI step that pushes the fragment's cards into the adapter and toggles two views: with no cards
 * addCardView shows and topBar is gone; otherwise addCardView is invisible and topBar visible.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;

class FollowListUpdateTask implements Runnable {
  private final FollowFragment fragment;

  FollowListUpdateTask(FollowFragment followFragment) {
    this.fragment = followFragment;
  }

  @Override public void run() {
    // Update UI
    fragment.adapter.setItems(fragment.cards);
    if (fragment.cards.size() == 0) {
      fragment.addCardView.setVisibility(View.VISIBLE);
      fragment.topBar.setVisibility(View.GONE);
    } else {
      fragment.addCardView.setVisibility(View.INVISIBLE);
      fragment.topBar.setVisibility(View.VISIBLE);
    }
  }
}
