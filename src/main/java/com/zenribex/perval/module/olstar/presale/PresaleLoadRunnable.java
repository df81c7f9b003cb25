package com.zenribex.perval.module.olstar.presale;

/**
 * The presale list's first load, posted after the screen is made.
 */
class PresaleLoadRunnable implements Runnable {

	final PresaleListActivity activity;

	PresaleLoadRunnable(PresaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadPresales(0L, "0", 0);
	}
}
