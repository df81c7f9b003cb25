/*
 * Stand-in for the Utils of the SwipeBackLayout library (renamed com.lorvario.swipback here),
 * which no registry serves: the member this app calls.
 */
package com.lorvario.swipback;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/** The window side of a swipe-back finish. */
public class SwipeBackUtil {

	private SwipeBackUtil() {
	}

	/**
	 * Makes the activity's window translucent, so the activity under it shows while the content
	 * slides away. Before Android 11 that needs Activity's hidden convertToTranslucent (4.4 and
	 * up); where it can't be reached the window stays opaque and only the finish follows.
	 */
	public static void prepareFinish(Activity activity) {
		if (Build.VERSION.SDK_INT >= 30) {
			activity.setTranslucent(true);
			return;
		}
		try {
			for (Method method : Activity.class.getDeclaredMethods()) {
				if (method.getName().equals("convertToTranslucent")) {
					method.setAccessible(true);
					method.invoke(activity, new Object[method.getParameterTypes().length]);
					return;
				}
			}
		} catch (Exception e) {
			// Hidden API refused: see above.
		}
	}
}
