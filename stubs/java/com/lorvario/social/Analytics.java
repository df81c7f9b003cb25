package com.lorvario.social;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside analytics service that the app reports page views and events to, which
 * can't be had here: it writes them to the log.
 */
public class Analytics {

	private static final String TAG = "Analytics";
	private static boolean debug;

	public static void init(boolean isDebug, Context context) {
		debug = isDebug;
		Log.i(TAG, "init " + context.getPackageName() + (debug ? " (debug)" : ""));
	}

	public static void onResume(Context context) {
		Log.i(TAG, "page start " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "page end " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String label, String eventId) {
		Log.i(TAG, "event " + eventId + " " + label);
	}

	/** An event eventId with one key and its value. */
	public static void onEvent(Context context, String key, String value, String eventId) {
		Log.i(TAG, "event " + eventId + " " + key + "=" + value);
	}
}
