/*
 * Runnable that moves the market list back to its first row with setSelection(0).
 */
package com.zenribex.perval.module.home.fragment;

class MarketScrollTopTask implements Runnable {
  private final MarketFragment fragment;

  MarketScrollTopTask(MarketFragment marketFragment) {
    this.fragment = marketFragment;
  }

  @Override
  public void run() {
    fragment.listView.setSelection(0);
  }
}
