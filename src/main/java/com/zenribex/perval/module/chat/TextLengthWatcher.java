/*
 * Reacts to text length changes in the chat input by scrolling to the newest message. It shows the
 * send button below 5000 characters and hides it at or above 5000.
 */
package com.zenribex.perval.module.chat;

import android.util.Log;
import android.view.View;


class TextLengthWatcher implements com.lorvario.social.util.TextLengthWatcher.Callback {
	final ChatRoomActivity activity;

	TextLengthWatcher(ChatRoomActivity activity){
		this.activity = activity;

	}

	@Override
	public void onLengthChanged(int currentLength) {
		activity.scrollToBottomDelayed();
		// Example: a length of 4999 shows the button, while 5000 hides it, so an over-long message
		// can't be sent.
		if (currentLength < 5000) {
			if (activity.sendButton.getVisibility() == View.GONE) {
				activity.sendButton.setVisibility(View.VISIBLE);
			}
		} else {
			Log.d("MyTextWatch", "else//////////////");
			activity.sendButton.setVisibility(View.GONE);
		}
	}


}
