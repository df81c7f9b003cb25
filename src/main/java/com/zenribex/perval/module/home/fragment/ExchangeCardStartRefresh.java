/*
 * Runnable that calls k() on the fragment's pull-to-refresh list view and clears firstLoad; it
 * expects pullToRefreshListView to be set already.
 */
package com.zenribex.perval.module.home.fragment;

class ExchangeCardStartRefresh implements Runnable {
  private final ExchangeCardListFragment fragment;

  ExchangeCardStartRefresh(ExchangeCardListFragment exchangeCardListFragment) {
    this.fragment = exchangeCardListFragment;
  }

  @Override public void run() {
    fragment.pullToRefreshListView.k();
    fragment.firstLoad = false;
  }
}
