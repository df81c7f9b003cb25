/*
 * On pull-to-refresh, reloads today's entrust records for the current user. It passes an empty
 * time string, whereas load-more passes the last row's entrustTime.
 */
package com.zenribex.perval.module.olstar;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EntrustTodayRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		
	EntrustTodayRefreshListener(OLStarEntrustTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadEntrustToday(String.valueOf(activity.getUserId2()), "");
	}

	final OLStarEntrustTodayActivity activity;

}
