/*
 * Each time it runs, this calls k on the news activity's listView, so that call can be posted to a
 * handler.
 */
package com.zenribex.perval.module.home;

class MoreNewsUpdateRunnable implements Runnable {
	final MoreHomeNewsActivity activity;

	MoreNewsUpdateRunnable(MoreHomeNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.k();
	}
}
