package com.zenribex.perval.util;

import android.os.AsyncTask;

/**
 * An AsyncTask whose end goes to three hooks on the UI thread: onCompleted first, then onResult
 * with the result, or onError when the work ended without one (null).
 */
public abstract class SafeAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	@Override
	protected final void onPostExecute(Result result) {
		onCompleted();
		if (result != null) {
			onResult(result);
		} else {
			onError(new IllegalStateException("no result"));
		}
	}

	protected void onCompleted() {
	}

	protected void onResult(Result result) {
	}

	protected void onError(Throwable e) {
	}
}
