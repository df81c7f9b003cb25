package com.lorvario.http.helper;

import android.content.Context;

/**
 * Holds the application context for the library's helpers.
 */
public class ContextHelper {

	private final Context context;

	public ContextHelper(Context context) {
		this.context = context;
	}
}
