/*
 * Each time it runs, this calls k on the worth ranking activity's listView, so that call can be
 * posted or scheduled.
 */
package com.zenribex.perval.module.home;

class MoreWorthRankingRunnable implements Runnable {

	final MoreWorthRankingActivity activity;

	MoreWorthRankingRunnable(MoreWorthRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.k();
	}
}
