package com.zenribex.perval.module.mall;

/**
 * Starts a pull-to-refresh of the order list.
 */
class MallOrderRefreshRunnable implements Runnable {
	
	final MallOrderActivity activity;
	
	MallOrderRefreshRunnable(MallOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// j() is called on orderList first, and only then is the list put into the refreshing
		// state (k()).
		activity.orderList.j();
        activity.orderList.k();
	}

}
