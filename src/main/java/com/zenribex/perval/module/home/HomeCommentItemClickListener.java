/*
 * Shows a small action menu when a comment row is tapped. The actions offered depend on whether
 * the current user wrote that reply. The chosen action goes to the activity's ReplyMenuListener,
 * which receives both the reply and the flag.
 */
package com.zenribex.perval.module.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.olstar.entity.ReplyEntity;

class HomeCommentItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 评论list点击时
	 * */
	final HomeCommentActivity activity;

	HomeCommentItemClickListener(HomeCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> aAdapterView, View aView,
			int aPosition, long aId) {
		int flag = 0;
		// The cast assumes each row holds a ReplyEntity. A null item shows no menu at all.
		ReplyEntity entity = (ReplyEntity) aAdapterView
				.getItemAtPosition(aPosition);
		if (entity != null) {
			String[] items = null;
			// Your own comment offers delete and copy (flag 0), and others offer reply and copy
			// (flag 1). The flag goes to ReplyMenuListener along with the entity.
			if (activity.currentUserId().equals(String.valueOf(entity.userId))) {
				items = new String[] { "删除", "复制" };
				flag = 0;
			} else if (!activity.currentUserId().equals(String.valueOf(entity.userId))) {
				items = new String[] { "回复", "复制" };
				flag = 1;
			} else {
				items = new String[] { "回复", "删除", "复制" };
				flag = 2;
			}
			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setTitle("操作")
					.setCancelable(true)
					.setItems(items,
							activity.new ReplyMenuListener(entity, flag))
					.create();
			// Tapping outside the dialog, or pressing back because it is cancelable, closes it
			// without running any action.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}
}
