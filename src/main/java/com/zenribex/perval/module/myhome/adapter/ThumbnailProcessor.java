/*
 * Scales each bitmap it is given to exactly 80 by 80 pixels. It skips filtering and does not keep
 * the aspect ratio.
 */
package com.zenribex.perval.module.myhome.adapter;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class ThumbnailProcessor implements BitmapProcessor {

	final ImageGroupAdapter adapter;

	ThumbnailProcessor(ImageGroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Bitmap process(Bitmap bmp) {

		Bitmap thumbnail = Bitmap.createScaledBitmap(bmp, 80, 80, false);

		return thumbnail;
	}
}
