package com.zenribex.perval.data.local;

import android.content.Context;
import android.database.Cursor;

import com.zenribex.perval.MainApplication;

/**
 * The unread chat messages kept on the device (ChatInfoCache).
 */
public class UnreadUtils {

	/**
	 * How many messages of others in the user's chats came after the last one the user saw in
	 * each chat (ChatInfoCache.saveRead).
	 */
	public static int getUnreadCount(Context context, Long userId) {
		Cursor cursor = ((MainApplication) context.getApplicationContext()).getChatInfoCache().getDatabase(false).rawQuery(
				"SELECT COUNT(*) FROM chats c LEFT JOIN chat_reads r ON r.self_id = c.self_id AND r.circle_num = c.circle_num"
						+ " WHERE c.self_id = ? AND c.user_id != c.self_id AND c.chat_id > IFNULL(r.chat_id, 0)",
				new String[] { String.valueOf(userId) });
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
