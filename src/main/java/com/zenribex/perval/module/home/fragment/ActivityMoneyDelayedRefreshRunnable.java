/*
 * ActivityMoneyFragmentCallback.onAction posts this runnable with a 500 ms delay. When it runs, it
 * stops the fragment's timer and reloads the data.
 */
package com.zenribex.perval.module.home.fragment;

class ActivityMoneyDelayedRefreshRunnable implements Runnable {
	final ActivityMoneyFragmentCallback callback;

	ActivityMoneyDelayedRefreshRunnable(ActivityMoneyFragmentCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.stopTimer();
		callback.fragment.loadData();
	}
}
