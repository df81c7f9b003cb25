package com.lorvario.http.data.adapter;

import android.widget.ImageView;

import com.lorvario.http.util.ImageDisplayHelper;

/**
 * A list adapter whose rows show images from the server: a placeholder while loading or when the
 * load fails, corners rounded by cornerPx.
 */
public abstract class HttpListAdapter<T> extends BaseListAdapter<T> {

	private final ImageDisplayHelper imageHelper;

	public HttpListAdapter() {
		imageHelper = new ImageDisplayHelper();
	}

	public HttpListAdapter(int defaultImageRes) {
		imageHelper = new ImageDisplayHelper(defaultImageRes);
	}

	public HttpListAdapter(int defaultImageRes, int cornerPx) {
		imageHelper = new ImageDisplayHelper(defaultImageRes, cornerPx);
	}

	protected void displayImage(String url, ImageView imageView) {
		imageHelper.display(url, imageView);
	}
}
