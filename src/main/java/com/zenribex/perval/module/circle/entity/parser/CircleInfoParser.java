/*
 * Builds a CircleInfo from one JSON object by copying four keys. Each key is copied only when
 * hasValue or hasNumber accepts it; otherwise the field keeps its default of null or 0.
 */
package com.zenribex.perval.module.circle.entity.parser;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.circle.entity.CircleInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A circle with its last message and unread count.
 */
public class CircleInfoParser extends JsonParser<CircleInfo> {

	@Override
	public CircleInfo parse(JSONObject json) throws JSONException {
		CircleInfo circle = new CircleInfo();
		if (hasValue(json, "text")) {
			circle.text = json.getString("text");
		}
		if (hasNumber(json, "count")) {
			circle.count = json.getInt("count");
		}
		// The JSON key is image_url while the field is imageUrl.
		if (hasValue(json, "image_url")) {
			circle.imageUrl = json.getString("image_url");
		}
		// Read with getLong rather than getInt, so values beyond the int range keep their full
		// size.
		if (hasNumber(json, "time")) {
			circle.time = json.getLong("time");
		}
		return circle;
	}
}
