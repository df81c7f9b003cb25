package com.zenribex.perval.module.mall;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class MallOrderLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
	
	final MallOrderActivity activity;

	MallOrderLoadMoreListener(MallOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// No request is sent while getLastOrder returns null.
		if (activity.getLastOrder() != null) {
            // pageMode is stored as 1 on the activity before the call and is not reset here. The
            // last order shown (its id and time) is where the next page starts.
            activity.pageMode = 1;
            activity.loadOrders(String.valueOf(activity.getLastOrder().orderId), Long.parseLong(activity.getLastOrder().createTime), activity.pageMode, activity.orderType);
        }
	}


}
