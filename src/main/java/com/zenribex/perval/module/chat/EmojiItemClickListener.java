/*
 * Inserts the clicked emoji, rendered by the activity's emoji parser, into the chat input box at
 * the cursor.
 */
package com.zenribex.perval.module.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener{
	final ChatRoomActivity activity;

	EmojiItemClickListener(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		String rawEmojiCode = (String) parent.getAdapter().getItem(position);
		// Empty or null grid entries are ignored, so blank cells insert nothing.
		if (TextUtils.isEmpty(rawEmojiCode))
			return;
		// The raw code is parsed with 0.5 passed as the second argument before insertion.
		final CharSequence emojiText = activity.emojiParser.parseEmoji(rawEmojiCode, 0.5);
		final int index = activity.etContent.getSelectionStart();

		// A cursor strictly inside the text gets an insert there; a cursor at the end, or -1 when
		// there is none, falls back to append, which has the same effect at the end.
		if (index >= 0 && index < activity.etContent.length())
			activity.etContent.getText().insert(index, emojiText);
		else
			activity.etContent.append(emojiText);

	}

}
