/*
 * Loads more worth rankings by widening the polled request instead of asking for a next page.
 */
package com.zenribex.perval.module.home;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class MoreWorthRankingLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
	/**
	 * 自动加载下一页
	 * */
	final MoreWorthRankingActivity activity;

	MoreWorthRankingLoadMoreListener(MoreWorthRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Polling stops, pageSize grows by 50, and polling restarts. The next fetch therefore asks
		// page 0 for 100 rows where it asked for 50, or 150 where it asked for 100.
		activity.stopPolling();
		activity.pageSize = activity.pageSize + 50;
		activity.startPolling();
	}
}
