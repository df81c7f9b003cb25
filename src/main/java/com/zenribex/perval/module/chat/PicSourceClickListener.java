/*
 * Handles taps in the chat room's picture-source grid. Only the item whose position field is 0
 * opens the image picker; other items do nothing.
 */
package com.zenribex.perval.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.circle.entity.MoreItem;
import com.zenribex.perval.module.myhome.MyhomeSelectImageActivity;
import com.zenribex.perval.util.IntentUtil;

class PicSourceClickListener implements AdapterView.OnItemClickListener{
	final ChatRoomActivity activity;

	PicSourceClickListener(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The item's own position field, not the adapter index, selects the action, so item order
		// in the grid can change freely.
		MoreItem item = (MoreItem) parent.getAdapter().getItem(position);
		switch (item.position) {
			case 0:
				Intent intent = new Intent();
				intent.putExtra("type", "sendPic");
				// The extra "sendPic" is passed to the picker; request code 3 is what the
				// activity's result handling must match to receive the chosen image.
				IntentUtil.startForResult(activity, MyhomeSelectImageActivity.class, intent, 3);
				break;

			default:
				break;
		}

	}

}
