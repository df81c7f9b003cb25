package com.lorvario.http.helper;

import android.content.Context;

/**
 * Holds the application context for the library's helpers.
 */
public class ContextHelper {

	private static Context context;

	public ContextHelper(Context context) {
		ContextHelper.context = context;
	}

	/** The application context, once the application has started. */
	public static Context getContext() {
		return context;
	}
}
