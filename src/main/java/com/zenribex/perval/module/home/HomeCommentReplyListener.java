/*
 * Appends a newly sent reply to the end of the comment list. It also keeps the empty-state layout
 * and the reply counter in step with the list.
 */
package com.zenribex.perval.module.home;

import android.view.View;

import com.zenribex.perval.module.olstar.entity.ReplyEntity;
import com.zenribex.perval.module.publishdyn.fragment.DynmicReplyDialogFragment;

class HomeCommentReplyListener implements DynmicReplyDialogFragment.ReplySentListener {
	/**
	 * 写回复后的处理
	 * */
	final HomeCommentActivity activity;

	HomeCommentReplyListener(HomeCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReplySent(ReplyEntity replyEntity) {
		// A null reply changes nothing.
		if (replyEntity != null) {
			// The no-data layout is hidden because the list is no longer empty once the reply goes
			// in.
			if (activity.noDataLayout.getVisibility() == View.VISIBLE) {
				activity.noDataLayout.setVisibility(View.GONE);
			}
			activity.commentAdapter.insert(activity.commentAdapter.getCount(), replyEntity);
			activity.commentAdapter.notifyDataSetChanged();
			// The counter goes up before updateReplyCountView, so the view shows the new total;
			// for example, 4 becomes 5.
			activity.replyCount++;
			activity.updateReplyCountView();
		}
	}
}
