package com.zenribex.perval.common.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page's progress bar while a page loads. Web links load in this page; other schemes
 * (tel:, an app's own links …) go to the app that handles them.
 */
class CommonWebViewClient extends WebViewClient {

	final CommonWebViewActivity activity;

	CommonWebViewClient(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return activity.openExternalUrl(url);
	}
}
