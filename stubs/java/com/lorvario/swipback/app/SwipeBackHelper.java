/*
 * Stand-in for SwipeBackActivityHelper of the SwipeBackLayout library (renamed
 * com.lorvario.swipback here), which no registry serves: the members this app calls.
 */
package com.lorvario.swipback.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.lorvario.swipback.SwipeBackLayout;

/**
 * Puts an activity's content into a SwipeBackLayout. The activity calls onCreate() from its
 * onCreate and onPostCreate() from its onPostCreate.
 */
public class SwipeBackHelper {

	private final Activity activity;
	private SwipeBackLayout swipeBackLayout;

	public SwipeBackHelper(Activity activity) {
		this.activity = activity;
	}

	/** Clears the window background, so what lies under the window shows beside the sliding content. */
	public void onCreate() {
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		swipeBackLayout = new SwipeBackLayout(activity);
	}

	/** Moves the window's view tree into the SwipeBackLayout. */
	public void onPostCreate() {
		swipeBackLayout.attachToActivity(activity);
	}

	public View findViewById(int id) {
		return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}
}
