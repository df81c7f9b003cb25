/*
 * Runnable that calls j() on the market refresh list view, puts it into its refreshing state with
 * setRefreshing(true), and clears firstLoad.
 */
package com.zenribex.perval.module.home.fragment;

class MarketPullRefreshTask implements Runnable {
  private final MarketFragment fragment;

  MarketPullRefreshTask(MarketFragment marketFragment) {
    this.fragment = marketFragment;
  }

  @Override public void run() {
    fragment.refreshListView.j();
    fragment.refreshListView.setRefreshing(true);
    fragment.firstLoad = false;
  }
}
