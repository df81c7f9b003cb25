/*
 * Image-loading callback for the home screen. It writes each successfully loaded bitmap through
 * BitmapSaver to the activity's backgroundImage target; the start and failure events are
 * overridden to do nothing.
 */
package com.zenribex.perval.module.myhome;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.zenribex.perval.util.image.BitmapSaver;

class MyHomeImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final MyHomeActivity activity;
	
	MyHomeImageLoadListener(MyHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// This runs only on success, so a failed load leaves the saved background as it was.
		BitmapSaver.save(loadedImage, activity.backgroundImage);
	}
	
}
