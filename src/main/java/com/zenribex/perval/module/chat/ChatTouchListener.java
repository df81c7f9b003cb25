/*
 * Closes the chat room's bottom panel and soft keyboard whenever the watched view is touched.
 */
package com.zenribex.perval.module.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener{
	final ChatRoomActivity activity;

	ChatTouchListener(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		activity.collapseBottomPanel();

		activity.hideSoftKeyboard();
		// Returning false leaves the touch unconsumed, so the view still scrolls or clicks as
		// usual.
		return false;
	}

}
