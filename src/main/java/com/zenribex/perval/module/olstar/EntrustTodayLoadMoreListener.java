/*
 * Implements a_2 so that a() loads more of today's entrust records, continuing from the last row
 * the adapter holds.
 */
package com.zenribex.perval.module.olstar;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.olstar.entity.EntrustRecord;

class EntrustTodayLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {

	EntrustTodayLoadMoreListener(OLStarEntrustTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// A missing or empty adapter means there is no row to continue from, so nothing loads.
		if ((activity.adapter != null) && (activity.adapter.getCount() > 0)) {
			EntrustRecord r = activity.adapter .getItemAt(activity.adapter.getCount() - 1);
			if (r != null) {
				// The last record's entrustTime, as a string, marks where to continue; refresh
				// passes an empty string instead.
				activity.loadEntrustToday(String.valueOf(activity.getUserId2()), String.valueOf(r.entrustTime));
			}
		}
	}

	final OLStarEntrustTodayActivity activity;
}
