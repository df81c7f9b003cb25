/*
 * Reloads the news list from the first page on pull-to-refresh, keeping the activity's current
 * category.
 */
package com.zenribex.perval.module.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MoreNewsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * 列表刷新
	 * */
	final MoreHomeNewsActivity activity;

	MoreNewsRefreshListener(MoreHomeNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Mode 0 with zero cursors asks for the first page. Load-more instead passes the last
		// item's createTime and id with mode 1.
		activity.loadNews("0", 0L, 0, activity.categoryId);
	}
}
