/*
 * Last step of the crop setup chain. It reaches back through the listener and runnables to the
 * activity and photo view, then pads the view, registers the matrix listener and sets the bitmap.
 */
package com.zenribex.perval.module.myhome;

class MyHomeCropPaddingRunnable implements Runnable {

	final MyHomeCropLayoutListener layoutListener;
	
	MyHomeCropPaddingRunnable(MyHomeCropLayoutListener layoutListener) {
		this.layoutListener = layoutListener;
	}
	
	@Override
	public void run() {
		// Keep the image clear of the top and bottom bars
		layoutListener.postLayoutRunnable.layoutRunnable.photoView.setPadding(
				0, 
				layoutListener.postLayoutRunnable.layoutRunnable.activity.topBar.getMeasuredHeight(), 
				0, 
				layoutListener.postLayoutRunnable.layoutRunnable.activity.bottomBar.getMeasuredHeight());
		// Each run repeats all three steps, so a later layout pass re-pads with freshly measured
		// bar heights and sets the same bitmap again.
		layoutListener.postLayoutRunnable.layoutRunnable.photoView.setOnMatrixChangeListener(layoutListener.postLayoutRunnable.layoutRunnable.activity);
		layoutListener.postLayoutRunnable.layoutRunnable.photoView.setImageBitmap(layoutListener.postLayoutRunnable.layoutRunnable.activity.bitmap);
	}

}
