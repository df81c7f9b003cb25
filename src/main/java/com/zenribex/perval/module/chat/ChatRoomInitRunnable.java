/*
 * Calls the chat room activity's initChatRoom when run, whichever thread or handler posts it.
 */
package com.zenribex.perval.module.chat;

class ChatRoomInitRunnable implements Runnable{
	final ChatRoomActivity activity;

	ChatRoomInitRunnable(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void run() {
		activity.initChatRoom();

	}

}
