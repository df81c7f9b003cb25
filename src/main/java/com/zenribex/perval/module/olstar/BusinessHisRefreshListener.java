/*
 * On pull-to-refresh, reloads business history for the current date range. It sends "0", "0", 0
 * instead of the last record's number and time that load-more sends.
 */
package com.zenribex.perval.module.olstar;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenribex.perval.util.DateUtil;

class BusinessHisRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	BusinessHisRefreshListener(
			OLStarBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The dates are read at refresh time, so a range chosen in the date picker is kept.
		activity.loadBusinessHistory(String.valueOf(activity.getUserId2()), 
				DateUtil.formatDate(activity.startDate, "yyyyMMdd"), 
				DateUtil.formatDate(activity.endDate, "yyyyMMdd"),
				("0"), ("0"), 0);
	}

	final OLStarBusinessHisActivity activity;
}
