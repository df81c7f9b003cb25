/*
 * Pull-to-refresh handler for MyPresaleListActivity: every refresh calls startLoad with id 0L,
 * code "0" and 0 as the last argument.
 */
package com.zenribex.perval.module.olstar.presale;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final MyPresaleListActivity activity;// 当前activity

	RefreshListener(MyPresaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.startLoad(0L, "0", 0);
	}

}
