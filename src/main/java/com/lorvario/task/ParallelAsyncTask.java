/*
 * AsyncTask that runs on the shared thread pool on API 11 and later, where plain execute would
 * queue tasks one after another.
 */
package com.lorvario.task;

import android.os.AsyncTask;
import android.os.Build;

public abstract class ParallelAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	@SuppressWarnings("unchecked")
	public final AsyncTask<Params, Progress, Result> executeParallel(
			final Params... params) {
		if (Build.VERSION.SDK_INT >= 11) {
			return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
		}

		return execute(params);
	}

}
