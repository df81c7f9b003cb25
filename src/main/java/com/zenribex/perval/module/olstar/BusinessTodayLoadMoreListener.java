/*
 * Implements a_2 so that a() asks for more of today's business records, continuing after the last
 * row in the adapter.
 */
package com.zenribex.perval.module.olstar;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.olstar.entity.BusinessRecord;

class BusinessTodayLoadMoreListener implements
		PullToRefreshListViewAutoLoadMoreBase.a_2 {

	BusinessTodayLoadMoreListener(
			OLStarBusinessTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Both a missing adapter and an empty one skip loading.
		if ((activity.adapter != null) && (activity.adapter.getCount() > 0)) {
			BusinessRecord r = activity.adapter
					.getItemAt(activity.adapter.getCount() - 1);
			if (r != null) {
				// The last record's businessTimeMillis is the continuation point, whereas refresh
				// passes an empty string.
				activity.loadBusinessToday(String.valueOf(activity.getUserId2()),
						r.businessTimeMillis);
			}
		}
	}

	final OLStarBusinessTodayActivity activity;
}
