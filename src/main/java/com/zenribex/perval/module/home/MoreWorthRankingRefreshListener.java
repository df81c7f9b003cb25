/*
 * Resets the worth ranking to its first 50 rows on pull-to-refresh.
 */
package com.zenribex.perval.module.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新始终都是从page 0 开始
 * */

class MoreWorthRankingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * 列表刷新
	 * */
	final MoreWorthRankingActivity activity;

	MoreWorthRankingRefreshListener(MoreWorthRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Polling restarts around the reset, so the next fetch uses pageSize 50 and undoes any
		// growth from load-more.
		activity.stopPolling();
		activity.pageSize = 50;
		activity.startPolling();
	}
}
