/*
 * Forwards each face-panel click to the chat room activity's face-click handler and passes on
 * nothing about the clicked view.
 */
package com.zenribex.perval.module.chat;

import android.view.View;

import com.zenribex.perval.module.circle.fragment.FaceFragment;

class ChatFaceClickListener implements FaceFragment.OnFaceClickListener{
	final ChatRoomActivity activity;

	ChatFaceClickListener(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void onFaceClick(View view) {
		activity.handleFaceClick();

	}

}
