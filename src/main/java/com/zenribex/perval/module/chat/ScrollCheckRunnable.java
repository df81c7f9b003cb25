/*
 * Runs after the chat list stops scrolling to store the last visible position as the read
 * position.
 */
package com.zenribex.perval.module.chat;

import android.util.Log;

class ScrollCheckRunnable implements Runnable {
	final ChatListScrollListener listener;

	ScrollCheckRunnable(ChatListScrollListener listener){
		this.listener = listener;

	}

	@Override
	public void run() {
		listener.activity.lastReadPosition = listener.activity.lvChat.getLastVisiblePosition();
		Log.d("setOnScrollListener", "getLastVisiblePosition==" + listener.activity.lvChat.getLastVisiblePosition() +
				" count==" + listener.activity.lvChat.getCount() + "  show.getfirstVisibile==" + listener.activity.lvChat.getFirstVisiblePosition() +
				"  ..." + (listener.activity.lvChat.getLastVisiblePosition() - listener.activity.lvChat.getFirstVisiblePosition()));
		// When the stored position equals the adapter's item count, the list is treated as
		// scrolled to the end, and onScrollToEnd is called.
		if (listener.activity.chatAdapter.getCount() == listener.activity.lastReadPosition) {
			listener.activity.onScrollToEnd();
		}
	}
}
