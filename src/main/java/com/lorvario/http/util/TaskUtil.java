package com.lorvario.http.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

	/**
	 * Decodes the image file at path, null when it can't be read. scaled: sampled down so that
	 * neither side is over 1280 pixels (a photo to upload).
	 */
	public static Bitmap loadBitmap(String path, boolean scaled) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (scaled) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeFile(path, options);
	}
}
