package com.zenribex.perval.util;

import org.json.JSONObject;

/**
 * Checks on the server's JSON.
 */
public class JsonUtil {

	/**
	 * The key is there and its value is not null.
	 */
	public static boolean hasKey(JSONObject json, String key) {
		return json != null && json.has(key) && !json.isNull(key);
	}

	/**
	 * The key is there and its value is a number, or text that reads as one.
	 */
	public static boolean hasNumber(JSONObject json, String key) {
		return hasKey(json, key) && !Double.isNaN(json.optDouble(key));
	}

	/**
	 * The key holds text that is not empty.
	 */
	public static boolean hasString(JSONObject json, String key) {
		return hasKey(json, key) && json.opt(key).toString().length() > 0;
	}
}
