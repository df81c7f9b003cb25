/*
 * Calls k() on the activity's message list view each time it is run.
 */
package com.zenribex.perval.module.myhome;

class MyMessageRefreshRunnable implements Runnable {

	final MyMessageActivity activity;
	
	MyMessageRefreshRunnable(MyMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.listView.k();
	}

}
