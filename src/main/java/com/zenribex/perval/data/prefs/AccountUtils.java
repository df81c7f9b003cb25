package com.zenribex.perval.data.prefs;

import android.content.Context;

import com.lorvario.http.util.UserPrefs;

/**
 * The account's saved values: the session token and the user's trade settings.
 */
public class AccountUtils {

	/**
	 * The session token saved at login, "" when there is none.
	 */
	public static String getToken(Context context) {
		return UserPrefs.getSessionId(UserPrefs.getUserPreferences(context));
	}

	/** The value saved under key, null when there is none. */
	public static String getValue(Context context, String key) {
		return UserPrefs.getUserPreferences(context).getString(key, null);
	}

	public static void setValue(Context context, String key, String value) {
		UserPrefs.getUserPreferences(context).edit().putString(key, value).apply();
	}
}
