package com.zenribex.perval.module.chat;

import android.util.Log;
import android.view.View;

import com.zenribex.chat.util.ChatTextWatcher;

class TextLengthWatcher implements ChatTextWatcher.OnLengthChangeListener {
	final ChatRoomActivity activity;

	TextLengthWatcher(ChatRoomActivity activity){
		this.activity = activity;

	}

	@Override
	public void onTextLengthChanged(int currentLength) {
		activity.scrollToBottomDelayed();
		// Below 5000 characters the send button is visible. At 5000 or more it is hidden, so
		// nothing can be sent.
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
