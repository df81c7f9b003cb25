/*
 * Watches the chat list's scrolling to drive paging, read tracking and input cleanup in the chat
 * room activity. When scrolling stops at the top, it asks for older messages. It also schedules a
 * read-position check. On a finger drag, it closes the bottom panel and keyboard. Every scroll
 * callback also copies the first visible row into the activity's shared field.
 */
package com.zenribex.perval.module.chat;

import android.widget.AbsListView;

class ChatListScrollListener implements AbsListView.OnScrollListener{
	final ChatRoomActivity activity;

	ChatListScrollListener(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// Position 0 means the top row is visible after scrolling stopped, which is the
				// cue to page in 20 older messages.
				if (activity.lvChat.getFirstVisiblePosition() == 0) {
					activity._impLoadMoreMessages(20, false);
				}
				// The 300 ms delay lets the list settle before ScrollCheckRunnable reads the last
				// visible position.
				activity.handler.postDelayed(new ScrollCheckRunnable(this), 300);
				break;

			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// A drag starts a manual scroll, so the input panel and keyboard are dismissed to
				// free the screen.
				activity.collapseBottomPanel();
				activity.hideSoftKeyboard();
				break;

			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;

			default:
				break;
		}

	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		activity.firstVisibleItem = firstVisibleItem;
	}

}
