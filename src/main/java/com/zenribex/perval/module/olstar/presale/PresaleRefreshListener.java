package com.zenribex.perval.module.olstar.presale;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the presale list down loads its first page again.
 */
class PresaleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final PresaleListActivity activity;

	PresaleRefreshListener(PresaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPresales(0L, "0", 0);
	}
}
