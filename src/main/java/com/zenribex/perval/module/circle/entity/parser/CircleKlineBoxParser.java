/*
 * Builds a CircleKlineBox from one JSON object by copying seven string keys, each stored under the
 * field of the same name. A key that hasValue rejects leaves its field null.
 */
package com.zenribex.perval.module.circle.entity.parser;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.circle.entity.CircleKlineBox;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleKlineBoxParser extends JsonParser<CircleKlineBox> {

	/**
	 * Any JSONException thrown by getString goes straight to the caller, and no partly filled
	 * object is returned.
	 */
	@Override
	public CircleKlineBox parse(JSONObject json) throws JSONException {
		CircleKlineBox circle = new CircleKlineBox();
		if (hasValue(json, "cls")) {
			circle.cls = json.getString("cls");
		}
		if (hasValue(json, "content")) {
			circle.content = json.getString("content");
		}
		if (hasValue(json, "params")) {
			circle.params = json.getString("params");
		}
		if (hasValue(json, "pkg")) {
			circle.pkg = json.getString("pkg");
		}
		if (hasValue(json, "title")) {
			circle.title = json.getString("title");
		}
		if (hasValue(json, "logo")) {
			circle.logo = json.getString("logo");
		}
		// time is read here as a string, unlike the numeric time read by CircleInfoParser.
		if (hasValue(json, "time")) {
			circle.time = json.getString("time");
		}
		return circle;
	}

}
