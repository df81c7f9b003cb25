package com.zenribex.perval.common.callback;

/**
 * Told when a request starts and when it has ended, with its result (or the request's state when
 * it failed).
 */
public interface RequestCallback {

	void onStart();

	void onResult(Object result);
}
