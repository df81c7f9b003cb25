/*
 * Asks the comment activity for the next page when the list auto-loads more, using the last shown
 * reply as the cursor.
 */
package com.zenribex.perval.module.home;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.olstar.entity.ReplyEntity;

/**
 * 评论列表加载更多时
 * */
class HomeCommentLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {

	final HomeCommentActivity activity;

	HomeCommentLoadMoreListener(HomeCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// An empty adapter requests nothing. Otherwise the last reply's replyId and createTime are
		// sent with mode 1, where a refresh sends zeros and mode 0.
		if (activity.commentAdapter.getCount() > 0) {
			ReplyEntity entity = activity.commentAdapter
					.getItemAt(activity.commentAdapter.getCount() - 1);
			activity.loadComments(entity.replyId, entity.createTime, 1);
		}
	}
}
