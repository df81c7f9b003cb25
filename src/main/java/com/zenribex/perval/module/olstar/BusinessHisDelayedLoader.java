/*
 * Runnable that reloads business history for the activity's current start and end dates, formatted
 * as yyyyMMdd. It passes the same "0", "0", 0 arguments as a pull-to-refresh.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.util.DateUtil;

/**
 * 成交明细
 */
class BusinessHisDelayedLoader implements Runnable {

	
	BusinessHisDelayedLoader(OLStarBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadBusinessHistory(String.valueOf(activity.getUserId2()), 
				DateUtil.formatDate(activity.startDate, "yyyyMMdd"), 
				DateUtil.formatDate(activity.endDate, "yyyyMMdd"),
				("0"), ("0"), 0);
	}

	final OLStarBusinessHisActivity activity;
}
