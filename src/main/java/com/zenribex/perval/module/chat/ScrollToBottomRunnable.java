/*
 * Collapses the chat room's bottom panel and sets panelCollapsed to true when run.
 */
package com.zenribex.perval.module.chat;

class ScrollToBottomRunnable implements Runnable {
	final ChatRoomActivity activity;

	ScrollToBottomRunnable(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void run() {
		activity.collapseBottomPanel();
		activity.panelCollapsed = true;
	}
}
