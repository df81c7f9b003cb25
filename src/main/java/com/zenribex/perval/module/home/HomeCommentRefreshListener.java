/*
 * Reloads the comment list from the first page on pull-to-refresh.
 */
package com.zenribex.perval.module.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeCommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * 评论列表刷新时
	 * */
	final HomeCommentActivity activity;

	HomeCommentRefreshListener(HomeCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A zero id, a "0" time and mode 0 ask for the first page, unlike load-more, which sends
		// the last reply's values.
		activity.loadComments(0L, "0", 0);
	}
}
