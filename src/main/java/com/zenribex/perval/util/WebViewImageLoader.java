/*
 * Makes a WebView show its page text first and fill in images after they are downloaded. attach
 * sets up the WebView with JavaScript on and network images blocked, prepares the URL source and
 * installs ImageWebViewClient. Once the page finishes, that client fills imageUrls and
 * fallbackUrls and runs ImagePreloadTask. The task loads each URL through ImageLoader, waits on a
 * latch that each LatchImageLoadListener counts down, and publishes each finished URL so script
 * copies that img's src_link into src. When the batch is done, every img gets its src_link, and
 * JsImageBridge lets page script open a tapped image in the photo viewer.
 */
package com.zenribex.perval.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenribex.perval.R;
import com.zenribex.perval.common.photo.ViewPagerPhotoViewActivity;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 帮助 WebView 加载图片
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WebViewImageLoader {
    /**
     * Shared with ImageWebViewClient, which reads webView and context and writes the two URL lists
     * and imageTask.
     */
    WebView webView;
    Context context;
    /**
     * Null until the first onPageFinished. indexOfImage and JsImageBridge assume that call has
     * happened.
     */
    ArrayList<String> imageUrls;
    ArrayList<String> fallbackUrls;
    ImagePreloadTask imageTask;
    private DisplayImageOptions displayOptions;
    private PageLoadCallback listener;

    public WebViewImageLoader(Context context) {
        this.context = context;
    }

    /**
     * 加载图片至 WebView
     */
    public void attach(WebView webView, ImageUrlSource source, PageLoadCallback listener) {
        this.webView = webView;
        this.listener = listener;

        configureWebView();
        // The source is prepared before the client that reads its lists is installed.
        source.prepare();
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .build();
        WebViewClient webClient = new ImageWebViewClient(this, source, listener);
        webView.setWebViewClient(webClient);
    }

    public void cancelLoading() {
        // imageTask stays null until a page has finished loading.
        TaskUtil.cancelTask(imageTask);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        if (webView != null) {
            // Exposes JsImageBridge to page script under the name ImageUrlSource.jsBridgeName.
            webView.addJavascriptInterface(new JsImageBridge(), ImageUrlSource.jsBridgeName);
            // 单列布局
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置单列布局
            webView.getSettings().setJavaScriptEnabled(true); //设置 webView 支持 JS
            // ImageWebViewClient lifts this block in onPageFinished when a callback was given.
            webView.getSettings().setBlockNetworkImage(true); // 暂停加载图片
            // 自适应屏幕
            webView.getSettings().setUseWideViewPort(true); // 使用宽视口
            webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕大小
            // 禁用缩放
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            webView.setBackgroundColor(context.getResources().getColor(R.color.cfafafa));
        }
    }

    /**
     * 页面加载回调
     */
    public interface PageLoadCallback {
        public void onPageStarted();
        public void onPageFinished();
    }

    /**
     * JS 桥通信
     */
    public class JsImageBridge {
        @JavascriptInterface
        public void setImgSrc(String src) {
            Bundle bundle = new Bundle();
            bundle.putInt("pageType", 1);
            // The tapped image's position from indexOfImage tells the viewer which page to open
            // on.
            bundle.putInt("defaultPos", indexOfImage(src));
            bundle.putStringArrayList("imageUrls", imageUrls);
            bundle.putString("imgSrc", src);
            IntentUtil.startActivity((Activity) context, ViewPagerPhotoViewActivity.class, bundle);
        }
    }

    /**
     * Looks for src in imageUrls first, then in fallbackUrls, and returns the first match's index.
     * With imageUrls [a, b] and fallbackUrls [x, y], src y gives 1, and an unknown src gives 0
     * through Math.max.
     */
    public int indexOfImage(String src) {
        int defaultPos = -1;
        for (int i = 0; i < imageUrls.size(); i++) {
            if (src.equals(imageUrls.get(i))) {
                defaultPos = i;
                break;
            }
        }

        if (defaultPos == -1) {
            for (int i = 0; i < fallbackUrls.size(); i++) {
                String url = fallbackUrls.get(i);
                if (src.equals(url)) {
                    defaultPos = i;
                    break;
                }
            }
        }

        return Math.max(defaultPos, 0);
    }

    /**
     * An inner class so the task can reach webView and displayOptions. ImageWebViewClient creates
     * it through owner.new.
     */
    public class ImagePreloadTask extends ParallelAsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return downloadImages((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            restoreAllImages((Void) result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // Each URL passed to publish arrives here and is applied by restoreImage.
            restoreImage((String[])values);
        }

        /** publishProgress for the image listeners, which run on the loader's threads. */
        void publish(String... imageUrl) {
            publishProgress(imageUrl);
        }

        protected void restoreImage(String... imageUrl) {
            super.onProgressUpdate(imageUrl);
            if (imageUrl != null && imageUrl.length != 0) {
                if (webView != null) {
                    // 转义后再放入 JS 字符串，防止脚本注入
                    String escapedUrl = String.valueOf(imageUrl[0])
                            .replace("\\", "\\\\")
                            .replace("\"", "\\\"");
                    // Matches each img by its ori_link attribute against the downloaded URL and
                    // points its src at its src_link.
                    webView.loadUrl("javascript:" +
                            "(function(){" +
                            "var objs = document.getElementsByTagName(\"img\"); " +
                            "for(var i=0;i<objs.length;i++)  " +
                            "{" +
                            "    var imgSrc = objs[i].getAttribute(\"src_link\"); " +
                            "    var imgOriSrc = objs[i].getAttribute(\"ori_link\");  " +
                            "if(imgOriSrc == \"" + escapedUrl + "\")" +
                            "{ " +
                            "    objs[i].setAttribute(\"src\",imgSrc);" +
                            "}" +
                            "}" +
                            "})()");
                }

            }
        }

        /**
         * Runs once the whole batch has counted down. It sets src from src_link on every img,
         * including those whose loads failed or were cancelled.
         */
        protected void restoreAllImages(Void result) {
            if (webView != null) {
                webView.loadUrl("javascript:" +
                        "(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "    var imgSrc = objs[i].getAttribute(\"src_link\"); " +
                        "    objs[i].setAttribute(\"src\",imgSrc);" +
                        "}" +
                        "})()");;
            }

            super.onPostExecute(result);
        }

        protected Void downloadImages(String... imageUrls) {
            if (imageUrls != null && imageUrls.length != 0) {
                try {
                    // One count per entry, including null or empty ones. Those are counted down at
                    // once so await does not wait on them.
                    CountDownLatch latch = new CountDownLatch(imageUrls.length);
                    for (String url : imageUrls) {
                        if (url != null && !"".equals(url)) {
                            ImageLoader.getInstance().loadImage(url, displayOptions, new LatchImageLoadListener(this, latch));
                        } else {
                            latch.countDown();
                        }
                    }
                    // Blocks the background thread until every listener and skipped entry has
                    // counted down.
                    latch.await();
                } catch (InterruptedException e) {}
            }
            // Always null. onPostExecute casts it to Void.
            return null;
        }
    }
}
