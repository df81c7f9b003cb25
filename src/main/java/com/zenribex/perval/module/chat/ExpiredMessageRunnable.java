/*
 * Acts as a repeating timeout check for messages still being sent, kept in the activity's static
 * sendingMessages map. Each pass adds 6000 ms to every pending message's overtime counter. Once a
 * message would reach 12000, it is marked failed with state -1, refreshed in the adapter and
 * dropped from the map. The runnable reschedules itself every 6000 ms while entries remain. It
 * clears overtimeCheckRunning when the map empties, so callers can tell whether to post it again.
 */
package com.zenribex.perval.module.chat;

import android.util.Log;

import com.zenribex.perval.module.circle.entity.CircleChatEntity;

import java.util.Iterator;
import java.util.Map;

class ExpiredMessageRunnable implements Runnable{
	final ChatRoomActivity activity;

	ExpiredMessageRunnable(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void run() {
		activity.overtimeCheckRunning = true;
		if (ChatRoomActivity.sendingMessages.size() == 0) {
			activity.handler.removeCallbacks(this);
			activity.overtimeCheckRunning = false;
			Log.d("runnable", "removeCallbacks.......");
		} else {
			Iterator iterator = ChatRoomActivity.sendingMessages.entrySet().iterator();
			Log.d("runnable", "iterator.......");
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				CircleChatEntity chatEntity = (CircleChatEntity) entry.getValue();
				if (chatEntity != null) {
					// Worked example: a message starting at 0 goes to 6000 on the first pass; on
					// the second, 6000 + 6000 = 12000 meets the limit, so it fails.
					if (chatEntity.overtime + 6000 >= 12000) {
						chatEntity.state = -1;
						activity.chatAdapter.updateItem(chatEntity);
						// Removing through the iterator is what allows deleting entries while
						// looping over the map without a ConcurrentModificationException.
						iterator.remove();
					} else {
						chatEntity.overtime += 6000;
					}
				}
			}

			if (ChatRoomActivity.sendingMessages.size() == 0) {
				activity.handler.removeCallbacks(this);
				activity.overtimeCheckRunning = false;
				Log.d("runnable", "removeCallbacks.......");
			} else {
				// The runnable posts itself again while any message is pending, producing a steady
				// 6 s tick.
				activity.handler.postDelayed(this, 6000L);
				activity.overtimeCheckRunning = true;
			}
		}
	}

}
