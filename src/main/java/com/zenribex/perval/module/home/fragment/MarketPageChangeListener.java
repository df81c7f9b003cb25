/*
 * Page change listener for the market pager that passes each newly selected page index to
 * MarketFragmentBak.updateTabs; scroll progress and scroll state changes are ignored.
 */
package com.zenribex.perval.module.home.fragment;

import android.support.v4.view.ViewPager;

class MarketPageChangeListener  implements ViewPager.OnPageChangeListener {
  private final MarketFragmentBak fragment;

  MarketPageChangeListener(MarketFragmentBak marketFragment) {
    this.fragment = marketFragment;
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    fragment.updateTabs(position);
  }

  @Override public void onPageScrollStateChanged(int state) {

  }
}
