/*
 * Implements a_2 so that a() continues the entrust history list after its last loaded record,
 * within the current date range.
 */
package com.zenribex.perval.module.olstar;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.olstar.entity.EntrustRecord;
import com.zenribex.perval.util.DateUtil;

class EntrustHisLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {

	EntrustHisLoadMoreListener(
			OLStarEntrustHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// An empty adapter has no last record, so no request is made.
		if (activity.adapter.getCount() > 0) {
			EntrustRecord r = activity.adapter
					.getItemAt(activity.adapter.getCount() - 1);
			if (r != null) {
				// The last record's entrustNo and entrustTime, turned into strings, with a final
				// 1, set this apart from a refresh, which sends "0", "0", 0.
				activity.loadEntrustHistory(String.valueOf(activity.getUserId2()), 
						DateUtil.formatDate(activity.startDate, "yyyyMMdd"), 
						DateUtil.formatDate(activity.endDate, "yyyyMMdd"),
						String.valueOf(r.entrustNo), String.valueOf(r.entrustTime), 1);
			}
		}
	}

	final OLStarEntrustHisActivity activity;
}
