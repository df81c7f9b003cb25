/*
 * Each time it runs, this clears HomeActivity.flagPending, so that reset can be posted or
 * scheduled.
 */
package com.zenribex.perval.module.home;

class HomeFlagResetTask implements Runnable {
	final HomeActivity activity;

	HomeFlagResetTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.flagPending = false;
	}
}
