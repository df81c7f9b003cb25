/*
 * Handles page events for a WebView that WebViewImageLoader has set up. Page start is passed to
 * the callback. When the page finishes and the activity is still alive, it copies the source's
 * image and fallback URL lists into the loader's shared fields, starts a new preload task, and
 * notifies the callback. Every link is taken over instead of loaded in place.
 */
package com.zenribex.perval.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenribex.perval.common.web.CommonWebViewActivity;

import org.jboss.netty.handler.codec.http.QueryStringDecoder;

// 用于监听 WebView 的某些事件
class ImageWebViewClient extends WebViewClient {
    final WebViewImageLoader owner;
    final WebViewImageLoader.PageLoadCallback listener;
    final ImageUrlSource source;

    ImageWebViewClient(WebViewImageLoader owner, ImageUrlSource source, WebViewImageLoader.PageLoadCallback listener) {
        this.owner = owner;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The loader's context must be an Activity or this cast throws. A finishing activity gets
        // no preload task.
        if (!((Activity) owner.context).isFinishing()) {
            owner.imageTask = owner.new ImagePreloadTask();
            owner.imageUrls = source.getImageUrls();
            owner.fallbackUrls = source.getFallbackUrls();
            // The array has one slot more than the list, so its last entry stays null. For 3 URLs
            // the task gets 4 entries, and downloadImages counts the null one down without loading
            // it.
            String[] urls = new String[owner.imageUrls.size() + 1];
            owner.imageUrls.toArray(urls);
            owner.imageTask.executeParallel(urls);
            if (listener != null) {
                listener.onPageFinished();
                owner.webView.getSettings().setBlockNetworkImage(false);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Scheme URLs go to IntentUtil. Anything else opens in a new CommonWebViewActivity.
        if (IntentUtil.handleSchemeUrl(owner.context, url)) {
            String typeStr = IntentUtil.getParam("pview", new QueryStringDecoder(url).getParameters());
            if (!TextUtils.isEmpty(typeStr)) {
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("urls", url);
            IntentUtil.startActivity(owner.context, CommonWebViewActivity.class, bundle);
        }
        // Returning true stops the WebView from navigating by itself in both branches.
        return true;
    }
}
