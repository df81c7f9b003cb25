/*
 * A pull on the market list calls the fragment's startSeckillTask and then startPresaleTask, in
 * that order.
 */
package com.zenribex.perval.module.home.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MarketRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  private final MarketFragment fragment;

  MarketRefreshListener(MarketFragment marketFragment) {
    this.fragment = marketFragment;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    fragment.startSeckillTask();
    fragment.startPresaleTask();
  }
}
