/*
 * Runnable that calls j() and then k() on the market refresh list view and clears firstLoad.
 */
package com.zenribex.perval.module.home.fragment;

class MarketReloadTask implements Runnable {
  private final MarketFragment fragment;

  MarketReloadTask(MarketFragment marketFragment) {
    this.fragment = marketFragment;
  }

  @Override
  public void run() {
    fragment.refreshListView.j();
    fragment.refreshListView.k();
    fragment.firstLoad = false;
  }
}
