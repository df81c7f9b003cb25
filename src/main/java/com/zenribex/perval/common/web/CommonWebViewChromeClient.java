package com.zenribex.perval.common.web;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the progress bar, shows the page's title when the screen was given none, and answers the
 * page's file inputs with the picture chooser (camera or album).
 */
class CommonWebViewChromeClient extends WebChromeClient {

	final CommonWebViewActivity activity;

	CommonWebViewChromeClient(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
		if (newProgress >= 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (TextUtils.isEmpty(activity.titleView.getText()) && title != null) {
			activity.titleView.setText(title);
		}
	}

	/** A file input on Android 5 and later. */
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		activity.uploadMessageMulti = filePathCallback;
		activity.showImageChooser();
		return true;
	}

	/** A file input before Android 5 (called by name by those WebViews). */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		activity.uploadMessage = uploadMsg;
		activity.showImageChooser();
	}
}
