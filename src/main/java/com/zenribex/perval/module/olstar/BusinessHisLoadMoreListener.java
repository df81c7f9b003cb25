/*
 * Implements a_2 so that a() continues the business history list from its last loaded record,
 * keeping the current date range and user.
 */
package com.zenribex.perval.module.olstar;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.olstar.entity.BusinessRecord;
import com.zenribex.perval.util.DateUtil;

class BusinessHisLoadMoreListener implements
		PullToRefreshListViewAutoLoadMoreBase.a_2 {

	BusinessHisLoadMoreListener(
			OLStarBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// With no rows there is no record to continue from, so nothing is requested.
		if (activity.adapter.getCount() > 0) {
			BusinessRecord r = activity.adapter
					.getItemAt(activity.adapter.getCount() - 1);
			if (r != null) {
				// The last record's businessNo and businessTimeMillis, with a final 1, set this
				// request apart from a refresh, which sends "0", "0", 0.
				activity.loadBusinessHistory(String.valueOf(activity.getUserId2()), com.zenribex.perval.util.DateUtil
						.formatDate(activity.startDate, "yyyyMMdd"),
						DateUtil.formatDate(activity.endDate, "yyyyMMdd"),
						String.valueOf(r.businessNo), r.businessTimeMillis, 1);
			}
		}
	}

	final OLStarBusinessHisActivity activity;
}
