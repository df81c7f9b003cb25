/*
 * Keeps the chat room's send button in step with the voice recorder's lifecycle. It also stores
 * the finished recording's details on the activity for sending.
 */
package com.zenribex.perval.module.chat;

import android.util.Log;
import android.view.View;

import com.zenribex.perval.module.circle.ui.RecordButton;
import com.zenribex.perval.module.circle.util.TjrSoftkeyBoardStateEnum;

class RecordListener implements RecordButton.OnRecordListener {
	final ChatRoomActivity activity;

	RecordListener(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void onRecordInitialise() {
		Log.d("onRecordInitialise", "onRecordInitialise...");
		// In voice mode the button stays hidden until a recording ends; otherwise it follows
		// whether the trimmed text box is empty.
		if (activity.softkeyboardState == TjrSoftkeyBoardStateEnum.showVoice) {
			activity.sendButton.setVisibility(View.GONE);
		} else {
			if (activity.etContent.getText().toString().trim().length() == 0) {
				activity.sendButton.setVisibility(View.GONE);
			} else {
				activity.sendButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onRecordCancel() {
		activity.sendButton.setVisibility(View.GONE);
	}

	@Override
	public void onRecordEnd(String mp3Path, String duration, int timeLength) {
		// The recording's file path and length are stored, and the duration string is kept in
		// recordFileName, where the send path will read them.
		activity.mp3Path = mp3Path;
		activity.recordTime = timeLength;
		activity.recordFileName = duration;
		Log.d("onRecordEnd", "mp3Path==" + mp3Path + " recordTime==" + timeLength + "  fileName==" + duration);
		// The button reappears only now, so a recording can't be sent before it ends.
		activity.sendButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRecordReady() {
		activity.sendButton.setVisibility(View.VISIBLE);
	}
}
