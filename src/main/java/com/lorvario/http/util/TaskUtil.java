package com.lorvario.http.util;

import android.os.AsyncTask;

public class TaskUtil {

	/**
	 * Cancels a task that is still running; a null or finished task is left alone.
	 */
	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
}
