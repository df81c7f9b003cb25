/*
 * Handles a pull-to-refresh on the order list by asking the activity to load orders from the start
 * again.
 */
package com.zenribex.perval.module.mall;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MallOrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	final MallOrderActivity activity;
	
	MallOrderRefreshListener(MallOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Passes page mode 0 with the activity's status and userId, whereas the load-more listener
		// passes the last order's id, its time and mode 1.
		activity.loadOrders(activity.status, activity.userId, 0, activity.orderType);
	}

}
