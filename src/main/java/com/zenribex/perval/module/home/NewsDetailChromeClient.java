/*
 * Mirrors the WebView's load progress onto the news activity's progressBar, which it reaches
 * through the NewsInfoWebClients holder. Progress 100 hides the bar. Any lower value shows the bar
 * if it is hidden and sets its value, so a new load after a finished one brings the bar back.
 */
package com.zenribex.perval.module.home;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsDetailChromeClient extends WebChromeClient {
	final NewsInfoActivity.NewsInfoWebClients webHolder;

	NewsDetailChromeClient(NewsInfoActivity.NewsInfoWebClients holder) {
		super();
		webHolder = holder;
	}

	/**
	 * This only delegates to the base class and does nothing with the title.
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		Log.d("onProgressChanged", "newProgress==" + newProgress);
		if (newProgress == 100) {
			webHolder.newsActivity.progressBar.setVisibility(View.GONE);
		} else {
			// Only a hidden bar is made visible again; for example, after a finished load, a new
			// page at 10 shows the bar before it is set to 10.
			if (webHolder.newsActivity.progressBar.getVisibility() == View.GONE) {
				webHolder.newsActivity.progressBar.setVisibility(View.VISIBLE);
			}
			webHolder.newsActivity.progressBar.setProgress(newProgress);
		}
		// The base handler still runs after the bar has been updated.
		super.onProgressChanged(view, newProgress);
	}
}
