/*
 * Builds views from layout resources, each one detached from any parent.
 */
package com.zenribex.perval.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewInflater {

	public static View inflate(Context context, int layoutId) {
		// With no parent given, the layout root's own layout_ attributes are not applied.
		return LayoutInflater.from(context).inflate(layoutId, null);
	}
}
