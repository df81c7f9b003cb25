/*
 * Pull-to-refresh handler that resets pageNo to 1 and reloads, the same reset that
 * PickPageListener.onRefresh does, whereas PickLoadMoreListener advances the page.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PickRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final OLStarHomePickFragment2 fragment;

	PickRefreshListener(OLStarHomePickFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageNo = 1;
		fragment.loadPage();
	}
}
