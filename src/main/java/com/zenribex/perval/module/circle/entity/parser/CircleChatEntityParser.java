/*
 * Builds a CircleChatEntity from one push-server chat JSON object, copying each field only when
 * its key passes the inherited hasNumber or hasValue check, so a missing key leaves that field at
 * whatever the new entity starts with.
 */
package com.zenribex.perval.module.circle.entity.parser;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.circle.entity.CircleChatEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat message as the push server sends it; the keys it lacks keep their defaults.
 */
public class CircleChatEntityParser extends JsonParser<CircleChatEntity> {

	@Override
	public CircleChatEntity parse(JSONObject json) throws JSONException {
		CircleChatEntity chat = new CircleChatEntity();
		// Numeric keys are checked with hasNumber and read with getLong or getInt; text keys are
		// checked with hasValue and read with getString.
		if (hasNumber(json, "chat_id")) {
			chat.chatId = json.getLong("chat_id");
		}
		if (hasValue(json, "chat_topic")) {
			// The chat_topic key fills circleNum.
			chat.circleNum = json.getString("chat_topic");
		}
		if (hasNumber(json, "user_id")) {
			chat.userId = json.getLong("user_id");
		}
		if (hasNumber(json, "to_uid")) {
			chat.toUid = json.getLong("to_uid");
		}
		if (hasValue(json, "create_time")) {
			chat.createTime = json.getString("create_time");
		}
		if (hasValue(json, "say")) {
			chat.say = json.getString("say");
		}
		if (hasValue(json, "name")) {
			chat.name = json.getString("name");
		}
		if (hasValue(json, "headurl")) {
			chat.headurl = json.getString("headurl");
		}
		if (hasNumber(json, "chat_mark")) {
			chat.chatMark = json.getInt("chat_mark");
		}
		if (hasNumber(json, "is_vip")) {
			chat.isVip = json.getInt("is_vip");
		}
		return chat;
	}
}
