/*
 * Runs on the UI thread and attaches a MyHomeCropLayoutListener to the top bar's view tree
 * observer, so the padding step waits for a layout pass.
 */
package com.zenribex.perval.module.myhome;

class MyHomeCropPostLayoutRunnable implements Runnable {

	final MyHomeCropLayoutRunnable layoutRunnable;
	
	MyHomeCropPostLayoutRunnable(MyHomeCropLayoutRunnable layoutRunnable) {
		this.layoutRunnable = layoutRunnable;
	}
	
	@Override
	public void run() {
		layoutRunnable.activity.topBar.getViewTreeObserver().addOnGlobalLayoutListener(new MyHomeCropLayoutListener(this));
	}

}
