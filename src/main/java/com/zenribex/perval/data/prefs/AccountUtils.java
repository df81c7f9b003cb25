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
}
