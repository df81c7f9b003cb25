/*
 * Receives page-change callbacks from a ViewPager on behalf of the chat room; each of the three
 * callbacks returns without acting.
 */
package com.zenribex.perval.module.chat;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ChatRoomActivity activity;

	PageChangeListener(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int pos) {

	}

	@Override
	public void onPageScrollStateChanged(final int state) {

	}

}
