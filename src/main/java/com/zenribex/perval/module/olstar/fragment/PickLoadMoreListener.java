/*
 * Implements a_2 so that each call to a advances the fragment's pageNo by one and then calls
 * loadPage.
 */
package com.zenribex.perval.module.olstar.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class PickLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
	final OLStarHomePickFragment2 fragment;

	PickLoadMoreListener(OLStarHomePickFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.pageNo += 1;
		fragment.loadPage();
	}
}
