/*
 * Keeps the selected state of the popular and worth ranking tabs matched to the ViewPager's
 * current page.
 */
package com.zenribex.perval.module.home;

import android.support.v4.view.ViewPager;

class MoreRankingPageChangeListener implements ViewPager.OnPageChangeListener {
	final MoreRankingActivity activity;

	MoreRankingPageChangeListener(MoreRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int index, float switchIndex, int switchLength) {
		// Page 0 selects the popular tab and any other page selects the worth tab. This runs on
		// every scroll callback, so the tabs follow the pager during a swipe.
		if (activity.viewPager.getCurrentItem() == 0) {
			activity.popularRankTab.setSelected(true);
			activity.worthRankTab.setSelected(false);
		} else {
			activity.worthRankTab.setSelected(true);
			activity.popularRankTab.setSelected(false);
		}
	}

	/**
	 * No work is needed here because onPageScrolled already updates both tabs.
	 */
	@Override
	public void onPageSelected(int index) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
