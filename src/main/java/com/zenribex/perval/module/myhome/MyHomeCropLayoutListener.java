/*
 * On every global layout pass of the top bar, posts a MyHomeCropPaddingRunnable onto the top bar
 * with a 300 ms delay. Nothing here removes the listener, so each layout pass posts another one.
 */
package com.zenribex.perval.module.myhome;

import android.view.ViewTreeObserver;

class MyHomeCropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MyHomeCropPostLayoutRunnable postLayoutRunnable;
	
	MyHomeCropLayoutListener(MyHomeCropPostLayoutRunnable postLayoutRunnable) {
		this.postLayoutRunnable = postLayoutRunnable;
	}
	
	@Override
	public void onGlobalLayout() {
		postLayoutRunnable.layoutRunnable.activity.topBar.postDelayed(new MyHomeCropPaddingRunnable(this),300);
	}

}
