/*
 * First step of the crop screen's setup chain: holds the activity and photo view, then hops onto
 * the UI thread to run MyHomeCropPostLayoutRunnable.
 */
package com.zenribex.perval.module.myhome;

import uk.co.senab.photoview.PhotoView;

class MyHomeCropLayoutRunnable implements Runnable {

	final MyHomeCropActivity activity;
	final PhotoView photoView;
	
	MyHomeCropLayoutRunnable(MyHomeCropActivity activity, PhotoView photoView) {
		this.activity = activity;
		this.photoView = photoView;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new MyHomeCropPostLayoutRunnable(this));
	}

}
