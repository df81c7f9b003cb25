package com.zenribex.perval.data.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvario.http.json.DataList;
import com.zenribex.perval.module.circle.entity.CircleChatEntity;

import java.util.Collections;

/**
 * The chats kept on the device (database "chat_info"): the messages of each chat (by the
 * signed-in user's id and the chat's topic), the last one the user saw in each, the people in them,
 * and what the push server tells of circles. Values go into the SQL as parameters.
 */
public class ChatInfoCache extends SQLiteOpenHelper {

	public ChatInfoCache(Context context) {
		super(context, "chat_info", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE users (user_id INTEGER PRIMARY KEY, name TEXT, headurl TEXT, is_vip INTEGER)");
		db.execSQL("CREATE TABLE circle_users (self_id INTEGER, circle_num TEXT, user_id INTEGER, headurl TEXT,"
				+ " name TEXT, PRIMARY KEY (self_id, circle_num))");
		db.execSQL("CREATE TABLE chats (self_id INTEGER, chat_id INTEGER, circle_num TEXT, user_id INTEGER,"
				+ " to_uid INTEGER, create_time TEXT, say TEXT, name TEXT, headurl TEXT, chat_mark INTEGER,"
				+ " is_vip INTEGER, type INTEGER, voice_is_red INTEGER, UNIQUE (self_id, chat_id))");
		db.execSQL("CREATE TABLE chat_reads (self_id INTEGER, circle_num TEXT, chat_id INTEGER, PRIMARY KEY (self_id, circle_num))");
		db.execSQL("CREATE TABLE infos (user_id INTEGER PRIMARY KEY, nickname TEXT, headurl TEXT, level INTEGER)");
		db.execSQL("CREATE TABLE members (time INTEGER, image_url TEXT, text TEXT, count INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase getDatabase(boolean writable) {
		return writable ? getWritableDatabase() : getReadableDatabase();
	}

	/** Keeps a person's name and picture; a null one leaves what was kept. */
	public void saveUser(long userId, String name, String headurl) {
		ContentValues values = new ContentValues();
		putText(values, "name", name);
		putText(values, "headurl", headurl);
		saveUser(userId, values);
	}

	public void saveUser(long userId, String name, String headurl, int isVip) {
		ContentValues values = new ContentValues();
		putText(values, "name", name);
		putText(values, "headurl", headurl);
		values.put("is_vip", isVip);
		saveUser(userId, values);
	}

	private void saveUser(long userId, ContentValues values) {
		SQLiteDatabase db = getDatabase(true);
		String[] args = { String.valueOf(userId) };
		if (values.size() == 0 || db.update("users", values, "user_id = ?", args) == 0) {
			values.put("user_id", userId);
			db.insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	/** The other person of the user's chat circleNum. */
	public void saveCircleUser(long selfUserId, long userId, String headurl, String name, String circleNum) {
		ContentValues values = new ContentValues();
		values.put("self_id", selfUserId);
		values.put("circle_num", circleNum);
		values.put("user_id", userId);
		values.put("headurl", headurl);
		values.put("name", name);
		getDatabase(true).insertWithOnConflict("circle_users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The name of the other person of the user's chat circleNum, or null. */
	public String getCircleUserName(long selfUserId, String circleNum) {
		Cursor cursor = getDatabase(false).query("circle_users", new String[] { "name" }, "self_id = ? AND circle_num = ?",
				new String[] { String.valueOf(selfUserId), circleNum }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Keeps a message of the user's; one kept already (by its id) stays as it is. */
	public void saveChat(long selfUserId, CircleChatEntity chat) {
		getDatabase(true).insertWithOnConflict("chats", null, chatValues(selfUserId, chat), SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** Keeps a message of the user's, in place of one kept already with its id. */
	public void updateChat(long selfUserId, CircleChatEntity chat) {
		getDatabase(true).insertWithOnConflict("chats", null, chatValues(selfUserId, chat), SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The user's messages of chat circleNum, count of them after skipping offset from the newest,
	 * oldest first.
	 */
	public DataList<CircleChatEntity> getChats(long selfUserId, String circleNum, int offset, int count) {
		DataList<CircleChatEntity> chats = new DataList<CircleChatEntity>();
		Cursor cursor = getDatabase(false).rawQuery("SELECT chat_id, user_id, to_uid, create_time, say, name, headurl,"
				+ " chat_mark, is_vip, type, voice_is_red FROM chats WHERE self_id = ? AND circle_num = ?"
				+ " ORDER BY chat_id DESC LIMIT ? OFFSET ?", new String[] { String.valueOf(selfUserId), circleNum,
				String.valueOf(count), String.valueOf(offset) });
		try {
			while (cursor.moveToNext()) {
				CircleChatEntity chat = new CircleChatEntity();
				chat.circleNum = circleNum;
				chat.chatId = cursor.getLong(0);
				chat.userId = cursor.getLong(1);
				chat.toUid = cursor.getLong(2);
				chat.createTime = cursor.getString(3);
				chat.say = cursor.getString(4);
				chat.name = cursor.getString(5);
				chat.headurl = cursor.getString(6);
				chat.chatMark = cursor.getInt(7);
				chat.isVip = cursor.getInt(8);
				chat.type = cursor.getInt(9);
				chat.voiceIsRed = cursor.getInt(10);
				chats.add(chat);
			}
		} finally {
			cursor.close();
		}
		Collections.reverse(chats);
		return chats;
	}

	/** The user has seen the messages of chat circleNum up to chatId. */
	public void saveRead(long selfUserId, String circleNum, long chatId) {
		ContentValues values = new ContentValues();
		values.put("self_id", selfUserId);
		values.put("circle_num", circleNum);
		values.put("chat_id", chatId);
		getDatabase(true).insertWithOnConflict("chat_reads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** A circle user's profile. */
	public void saveInfo(long userId, String nickname, String headurl, int level) {
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("nickname", nickname);
		values.put("headurl", headurl);
		values.put("level", level);
		getDatabase(true).insertWithOnConflict("infos", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** A circle's last message and unread count. */
	public void saveMember(long time, String imageUrl, String text, int count) {
		ContentValues values = new ContentValues();
		values.put("time", time);
		values.put("image_url", imageUrl);
		values.put("text", text);
		values.put("count", count);
		getDatabase(true).insert("members", null, values);
	}

	private static ContentValues chatValues(long selfUserId, CircleChatEntity chat) {
		ContentValues values = new ContentValues();
		values.put("self_id", selfUserId);
		values.put("chat_id", chat.chatId);
		values.put("circle_num", chat.circleNum);
		values.put("user_id", chat.userId);
		values.put("to_uid", chat.toUid);
		values.put("create_time", chat.createTime);
		values.put("say", chat.say);
		values.put("name", chat.name);
		values.put("headurl", chat.headurl);
		values.put("chat_mark", chat.chatMark);
		values.put("is_vip", chat.isVip);
		values.put("type", chat.type);
		values.put("voice_is_red", chat.voiceIsRed);
		return values;
	}

	private static void putText(ContentValues values, String key, String value) {
		if (value != null) {
			values.put(key, value);
		}
	}
}
