/*
 * Reacts to the soft keyboard opening and closing in the chat room. It stores the first positive
 * keyboard height once and tracks visibility. On opening, it either closes an open bottom panel or
 * scrolls to the newest message; on closing, it restores the bottom view for the current panel
 * state.
 */
package com.zenribex.perval.module.chat;

import android.util.Log;

import com.gyf.barlibrary.OnKeyboardListener;
import com.zenribex.perval.module.circle.util.TjrSoftkeyBoardStateEnum;

class KeyboardChangeListener implements OnKeyboardListener {
	final ChatRoomActivity activity;

	KeyboardChangeListener(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void onKeyboardChange(final boolean isPopup, final int keyboardHeight) {
		Log.d("onKeyboardListener", "isPopup==" + isPopup + " keyboardHeight==" + keyboardHeight);

		// keyboardHeightSaved guards this so only the first non-zero height is saved; later
		// changes are ignored.
		if (!activity.keyboardHeightSaved && keyboardHeight > 0) {
			activity.saveKeyboardHeight(keyboardHeight);
			activity.keyboardHeightSaved = true;
		}
		activity.keyboardShown = isPopup;
		if (isPopup) {
			Log.d("scrollBottomDelayed", "onFocusChange.....");
			// Any panel other than showNothing is collapsed, since the keyboard now takes that
			// space; otherwise the list just scrolls down.
			if (activity.softkeyboardState != TjrSoftkeyBoardStateEnum.showNothing) {
				activity.collapseBottomPanel();
			} else {
				activity.scrollToBottomDelayed();
			}
		} else {
			// On close, the current panel state decides which bottom view to show or hide.
			activity._hideBottomView(activity.softkeyboardState);
		}
	}

}
