/*
 * Ties page loading to the news activity's progress indicator and keeps each link out of this
 * WebView. Starting a page shows progress and finishing one dismisses it. Each clicked URL is
 * either handled by IntentUtil.handleSchemeUrl or opened in CommonWebViewActivity under the key
 * "urls".
 */
package com.zenribex.perval.module.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.util.IntentUtil;

class NewsInfoLoadingWebViewClient extends WebViewClient {
	final NewsInfoActivity.NewsInfoWebClients webHolder;

	NewsInfoLoadingWebViewClient(NewsInfoActivity.NewsInfoWebClients holder) {
		super();
		webHolder = holder;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This is skipped while the activity is finishing, so no dismiss is attempted on a screen
		// that is closing.
		if (!webHolder.newsActivity.isFinishing()) {
			webHolder.newsActivity.dismissProgress();
		}

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		webHolder.newsActivity.showProgress();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!IntentUtil.handleSchemeUrl(webHolder.newsActivity,
				url)) {
			Bundle bundle = new Bundle();
			bundle.putString("urls", url);
			IntentUtil.startActivity((Context) webHolder.newsActivity,
					CommonWebViewActivity.class, bundle);
		}
		// Returning true for every URL means this WebView never follows a link itself, whichever
		// path handled it.
		return true;
	}
}
