/*
 * Converts image loader progress counts into a 0 to 100 value on a progress bar.
 */
package com.zenribex.perval.widgets;

import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageLoadingProgressUpdater implements ImageLoadingProgressListener{
	final ViewPagerPhotoViewUI.PhotoPagerAdapter owner;
	final ProgressBar progressBar;

	ImageLoadingProgressUpdater(ViewPagerPhotoViewUI.PhotoPagerAdapter photopageradapter, ProgressBar progressbar) {
		owner = photopageradapter;
		progressBar = progressbar;
	}

	@Override
	public void onProgressUpdate(String s, View view, int current, int total) {
		// Example: 512 of 2048 gives round(25.0) = 25. With total 0, the division gives NaN when
		// current is also 0, which rounds to 0; otherwise it gives infinity, which rounds to
		// Integer.MAX_VALUE.
		int progress = Math.round((100F * (float) current) / (float) total);
		progressBar.setProgress(progress);
	}
}
