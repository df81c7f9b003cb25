/*
 * Runnable that clears the activity's isLoading flag first and then calls k() on its
 * pullToRefreshListView.
 */
package com.zenribex.perval.module.olstar;

class BusinessTodayRefreshDone implements Runnable {

	BusinessTodayRefreshDone(OLStarBusinessTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.isLoading = false;
		activity.pullToRefreshListView.k();
	}

	final OLStarBusinessTodayActivity activity;
}
