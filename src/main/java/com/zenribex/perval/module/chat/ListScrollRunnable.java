/*
 * Jumps the chat list to its bottom and marks every adapter item as read, hiding the new-message
 * tip.
 */
package com.zenribex.perval.module.chat;

import android.view.View;

class ListScrollRunnable implements Runnable {
	final ChatRoomActivity activity;

	ListScrollRunnable(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void run() {
		// Selecting getCount(), one past the last index, pushes the list to its very end.
		activity.lvChat.setSelection(activity.lvChat.getCount());
		activity.lastReadPosition = activity.chatAdapter.getCount();
		if (activity.newMessageTip.getVisibility() == View.VISIBLE) {
			activity.newMessageTip.setVisibility(View.GONE);
		}
	}
}
