/*
 * Ties a WebView's page loading to the news detail activity: progress shows when a page starts and
 * hides when it finishes. Any navigation the page attempts is not loaded in place; its URL goes
 * under the "urls" key to CommonWebViewActivity, and the detail activity closes.
 */
package com.zenribex.perval.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.util.IntentUtil;

class NewsDetailWebViewClient extends WebViewClient {

	final CommonNewsDetailActivity activity;

	NewsDetailWebViewClient(CommonNewsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showProgress();

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The activity may already be finishing, for example after shouldOverrideUrlLoading called
		// finish, and then progress is left alone.
		if ((!activity.isFinishing())) {
			activity.dismissProgress();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Bundle data = new Bundle();
		data.putString("urls", url);
		IntentUtil.startActivity((Context) activity, CommonWebViewActivity.class, data);

		activity.finish();
		// Returning true tells the WebView the navigation was handled, so it does not load the URL
		// itself.
		return true;
	}

}
