/*
 * Listens for broadcasts that clear the chat history and, for the open topic only, resets the chat
 * room view and reloads its messages.
 */
package com.zenribex.perval.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ClearChatReceiver extends BroadcastReceiver {
	final ChatRoomActivity activity;

	ClearChatReceiver(ChatRoomActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String chatTopic = intent.getStringExtra("chatTopic");
		if (action != null) {
			// Both the action and the topic must match, so a clear for another conversation leaves
			// this room untouched.
			if ("clear_private_chat".equals(action) && chatTopic.equals(activity.chatTopic)) {
				activity.chatAdapter.clearAll();
				activity.chatAdapter.notifyDataSetChanged();
				activity.headerView.setVisibility(View.GONE);
				activity.newMessageTip.setVisibility(View.GONE);
				// After the list is emptied and the header and new-message tip are hidden,
				// messages are fetched again from offset 0, 20 at a time.
				activity._impGetMessages(0, 20);
			}
		}
	}

}
