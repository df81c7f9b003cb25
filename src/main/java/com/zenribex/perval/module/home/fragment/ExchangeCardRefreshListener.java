/*
 * Pull-to-refresh listener for the exchange card list; a pull calls loadCards with 0 for all three
 * arguments, where load-more passes 1 plus the last card's createTime and eId.
 */
package com.zenribex.perval.module.home.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExchangeCardRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  private final ExchangeCardListFragment fragment;

  ExchangeCardRefreshListener(ExchangeCardListFragment exchangeCardListFragment) {
    this.fragment = exchangeCardListFragment;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    fragment.loadCards(0,0,0);
  }
}
