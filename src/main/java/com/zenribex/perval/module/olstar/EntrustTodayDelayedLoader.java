package com.zenribex.perval.module.olstar;

/**
 * Posted from onResume: starts the list's refresh, which loads today's entrusts from the top (as
 * BusinessTodayRefreshDone does for today's deals).
 */
class EntrustTodayDelayedLoader implements Runnable {

	EntrustTodayDelayedLoader(OLStarEntrustTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullToRefreshListView.k();
	}

	final OLStarEntrustTodayActivity activity;
}
