/*
 * Shows and hides a pager page's progress bar around an image load. At the start the bar is reset
 * to 0 and shown, and it is hidden again when loading fails or completes. The percentage itself is
 * set by ImageLoadingProgressUpdater.
 */
package com.zenribex.perval.widgets;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadProgressListener extends SimpleImageLoadingListener{
	final ViewPagerPhotoViewUI.PhotoPagerAdapter owner;
	final ProgressBar progressBar;
	ImageLoadProgressListener( ViewPagerPhotoViewUI.PhotoPagerAdapter pagerAdapter, ProgressBar bar){
		super();
		owner=pagerAdapter;
		progressBar=bar;
	}
	@Override
	public void onLoadingStarted(String s, View view){
		progressBar.setProgress(0);
	    progressBar.setVisibility(View.VISIBLE);
	}
	@Override
	public void onLoadingFailed(String s, View view, FailReason failreason){
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap){
		progressBar.setVisibility(View.GONE);
	}
}
