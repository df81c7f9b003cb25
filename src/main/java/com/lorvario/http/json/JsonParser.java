package com.lorvario.http.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's JSON into T. The checks are lenient: a value counts when its key is there and
 * not null; a string when its text is not empty, whatever its JSON type; a number when it is one
 * or a string that reads as one.
 */
public class JsonParser<T> {

	public T parse(JSONObject json) throws JSONException {
		return null;
	}

	/**
	 * Each object of the array read by parse; a null array gives null, an element that is not an
	 * object throws.
	 */
	public DataList<T> parseArray(JSONArray array) throws JSONException {
		if (array == null) {
			return null;
		}
		DataList<T> list = new DataList<T>();
		for (int i = 0; i < array.length(); i++) {
			list.add(parse(array.getJSONObject(i)));
		}
		return list;
	}

	protected boolean hasValue(JSONObject json, String key) {
		return json != null && json.has(key) && !json.isNull(key);
	}

	protected boolean hasString(JSONObject json, String key) {
		return hasValue(json, key) && json.opt(key).toString().length() > 0;
	}

	protected boolean hasNumber(JSONObject json, String key) {
		if (!hasValue(json, key)) {
			return false;
		}
		Object value = json.opt(key);
		if (value instanceof Number) {
			return true;
		}
		try {
			Double.parseDouble(value.toString().trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
