/*
 * Reads and writes one int in the private preferences file "setting", the refresh speed, which is
 * 5 until one is saved. Each call opens the file again through prefs, so the class holds no state.
 */
package com.zenribex.perval.config.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings that the user chooses: how often live prices refresh (seconds).
 */
public class SettingPrefs {

	private static final String NAME = "setting";
	private static final String REFRESH_SPEED = "refreshSpeed";
	private static final int DEFAULT_REFRESH_SPEED = 5;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static int getRefreshSpeed(Context context) {
		return prefs(context).getInt(REFRESH_SPEED, DEFAULT_REFRESH_SPEED);
	}

	public static void saveRefreshSpeed(Context context, int seconds) {
		// Any int is kept as given, including zero and negative values.
		prefs(context).edit().putInt(REFRESH_SPEED, seconds).apply();
	}
}
