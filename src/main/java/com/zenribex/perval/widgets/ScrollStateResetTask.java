/*
 * A Runnable that sets the pager's scroll state to 0 and then calls populate on it, in that order.
 */
package com.zenribex.perval.widgets;

class ScrollStateResetTask implements Runnable {
	final GalleryViewPager pager;

	ScrollStateResetTask(GalleryViewPager galleryviewpager) {
		pager = galleryviewpager;
	}

	@Override
	public void run() {
		pager.setScrollState(0);
		pager.populate();
	}
}
