package com.zenribex.perval.util;

import java.util.ArrayList;

/**
 * The page that WebViewImageLoader shows: prepare() loads it into the WebView with its pictures
 * held back; getImageUrls() are the pictures to fetch, getFallbackUrls() the same pictures as the
 * page names them once fetched (by position). A tap on a picture calls setImgSrc(src) on the
 * page's object named jsBridgeName.
 */
public interface ImageUrlSource {

	String jsBridgeName = "imageBridge";

	void prepare();

	ArrayList<String> getImageUrls();

	ArrayList<String> getFallbackUrls();
}
