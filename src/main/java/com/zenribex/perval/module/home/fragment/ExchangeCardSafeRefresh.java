/*
 * Runnable that calls k() on the list's pull-to-refresh view only when that view exists, and
 * clears firstLoad in either case.
 */
package com.zenribex.perval.module.home.fragment;

/**
 * 下拉刷新安全更新
 */
class ExchangeCardSafeRefresh implements Runnable {
  final ExchangeCardListFragment fragment;

  ExchangeCardSafeRefresh(ExchangeCardListFragment exchangeCardListFragment) {
    this.fragment = exchangeCardListFragment;
  }

  @Override public void run() {
    if(null != fragment.pullToRefreshListView){
      fragment.pullToRefreshListView.k();
    }
    fragment.firstLoad = false;
  }
}
