/*
 * Highlights the commodity or auction count label to match the seller page pager's current page.
 */
package com.zenribex.perval.module.mall;

import android.support.v4.view.ViewPager;

class MallSellerPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MallSellerHomeActivity activity;
	
	MallSellerPageChangeListener(MallSellerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Uses the pager's current item rather than the position argument, and runs on every
		// scroll callback, so the labels are set again and again while a page moves.
		switch (activity.viewPager.getCurrentItem()) {
		case 0:
			activity.commodityCountView.setSelected(true);
			activity.auctionCountView.setSelected(false);
			break;
		case 1:
			activity.commodityCountView.setSelected(false);
			activity.auctionCountView.setSelected(true);
			break;
		// Pages beyond index 1 leave both labels as they were.
		default:
			break;
		}

	}

	@Override
	public void onPageSelected(int position) {
		
	}

}
