/*
 * Maps one JSON user object to a CircleUser. Numeric keys are checked with hasNumber and text keys
 * with hasValue; a key that fails its check leaves the field at its default.
 */
package com.zenribex.perval.module.circle.entity.parser;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.circle.entity.CircleUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子用户-（官方用户、嘟嘟主对象）
 */
public class CircleUserParser extends JsonParser<CircleUser> {

	@Override
	public CircleUser parse(JSONObject json) throws JSONException {
		CircleUser user = new CircleUser();
		// The id is read as a long, so ids beyond the int range survive.
		if (hasNumber(json, "user_id")) {
			user.userId = json.getLong("user_id");
		}
		// The JSON key name fills the nickname field.
		if (hasValue(json, "name")) {
			user.nickname = json.getString("name");
		}
		if (hasValue(json, "headurl")) {
			user.headurl = json.getString("headurl");
		}
		if (hasNumber(json, "level")) {
			user.level = json.getInt("level");
		}
		return user;
	}
}
