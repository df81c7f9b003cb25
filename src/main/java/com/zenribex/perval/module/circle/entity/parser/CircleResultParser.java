/*
 * Turns a JSON status reply into a CircleResult holding code, msg and success.
 */
package com.zenribex.perval.module.circle.entity.parser;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.circle.entity.CircleResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleResultParser extends JsonParser<CircleResult> {

	/**
	 * Keys rejected by hasNumber or hasValue keep their defaults: code 0, msg null, success false.
	 */
	@Override
	public CircleResult parse(JSONObject json) throws JSONException {
		CircleResult circle = new CircleResult();
		if (hasNumber(json, "code")) {
			circle.code = json.getInt("code");
		}
		if (hasValue(json, "msg")) {
			circle.msg = json.getString("msg");
		}
		// success is checked with the general hasValue rather than hasNumber, and getBoolean then
		// reads it. A JSONException from any of the getters propagates out of parse.
		if (hasValue(json, "success")) {
			circle.success = json.getBoolean("success");
		}
		return circle;
	}

}
