/*
 * Runnable that calls k() on OLStarAnnounceListActivity's pullToRefreshListView and then clears
 * the activity's refreshing flag.
 */
package com.zenribex.perval.module.olstar;

class AnnounceListDelayedRefresh implements Runnable {

	
	AnnounceListDelayedRefresh(OLStarAnnounceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullToRefreshListView.k();
		activity.refreshing = false;
	}

	final OLStarAnnounceListActivity activity;
}
