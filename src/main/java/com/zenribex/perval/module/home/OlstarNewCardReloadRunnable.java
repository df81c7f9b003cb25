/*
 * Each time it runs, this calls k on the card list activity's listView, so that call can be posted
 * or scheduled.
 */
package com.zenribex.perval.module.home;

class OlstarNewCardReloadRunnable implements Runnable {
	final OlstarNewCardListActivity activity;

	OlstarNewCardReloadRunnable(OlstarNewCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.k();
	}
}
