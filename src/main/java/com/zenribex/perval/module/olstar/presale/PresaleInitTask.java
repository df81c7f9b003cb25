package com.zenribex.perval.module.olstar.presale;

/**
 * The first load of the user's presale records, posted after the screen is made.
 */
class PresaleInitTask implements Runnable {

	final MyPresaleListActivity activity;

	PresaleInitTask(MyPresaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startLoad(0L, "0", 0);
	}
}
