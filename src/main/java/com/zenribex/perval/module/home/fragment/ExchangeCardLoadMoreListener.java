/*
 * Load-more callback for the exchange card list that requests the page after the last card
 * currently held by the adapter.
 */
package com.zenribex.perval.module.home.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.home.model.ExchangeCard;

class ExchangeCardLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
  private final ExchangeCardListFragment fragment;

  ExchangeCardLoadMoreListener(ExchangeCardListFragment exchangeCardListFragment) {
    this.fragment = exchangeCardListFragment;
  }

  @Override
  public void a() {
    // With no adapter, or an empty one, there is no last card to use as a cursor, so nothing is
    // requested.
    if (null != fragment.adapter && fragment.adapter.getCount() > 0) {

      ExchangeCard card = fragment.adapter.getItemAt(fragment.adapter.getCount() - 1);

      if (null != card) {
        // The last card's createTime and eId serve as the cursor for the next page.
        fragment.loadCards(1, card.createTime, card.eId);
      }
    }
  }
}
