/*
 * On pull-to-refresh, reloads today's business records for the current user. It passes an empty
 * time string, whereas load-more passes the last row's businessTimeMillis.
 */
package com.zenribex.perval.module.olstar;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BusinessTodayRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	BusinessTodayRefreshListener(OLStarBusinessTodayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadBusinessToday(String.valueOf(activity.getUserId2()), "");
	}

	final OLStarBusinessTodayActivity activity;
}
