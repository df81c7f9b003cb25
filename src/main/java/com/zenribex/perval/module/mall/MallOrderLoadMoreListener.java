package com.zenribex.perval.module.mall;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class MallOrderLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.OnLoadMoreListener {
	
	final MallOrderActivity activity;

	MallOrderLoadMoreListener(MallOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// No request is sent while getLastOrder returns null.
		if (activity.getLastOrder() != null) {
            // pageMode is stored as 1 on the activity before the call and is not reset here.
            activity.pageMode = 1;
            activity.loadOrders(activity.status, activity.userId, activity.pageMode, activity.orderType);
        }
	}


}
