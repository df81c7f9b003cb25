package com.lorvario.http.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lorvario.http.TjrBaseApi;

public class TaskUtil {

	/**
	 * Cancels a task that is still running; a null or finished task is left alone.
	 */
	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	/**
	 * Logs msg at priority (Log.VERBOSE …) when the build logs (TjrBaseApi.isLog).
	 */
	public static void log(int priority, String msg) {
		if (TjrBaseApi.isLog) {
			Log.println(priority, "perval", msg);
		}
	}

	public static void showToast(String msg, Context context) {
		if (context != null && msg != null && msg.length() > 0) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
