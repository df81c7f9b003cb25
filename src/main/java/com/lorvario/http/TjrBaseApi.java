/*
 * Central list of server endpoints, each holding a release address and a debug address. uri()
 * picks between them with the compile-time isDebug flag, and a JVM system property named exactly
 * like the constant overrides both. Some entries are bare host names while others are full URLs
 * with paths, so callers must use each in the form its consumer expects.
 */
package com.lorvario.http;

public enum TjrBaseApi {

	dammakuUri("danmaku.app.example", "192.168.0.223"),
	stockHomeUri("quote.app.example", "192.168.0.223"),
    mApiPervalUri("https://api.app.example/pervalapi", "http://192.168.0.66:8080/pervalapi"),
	mApiPervalSys("https://web.app.example/pervalsys", "http://192.168.0.223/pervalsys"),
	mApiPayUri("https://pay.app.example", "http://dev.app.example"),
	mApiSubPushUrl("api.app.example", "192.168.0.66"),
	pushHomeUri("push.app.example", "push.app.example"),
	mApiBasePushUri("http://push.app.example:8096/tjrserverpn", "http://push.app.example:8096/tjrserverpn"),
	mApiBaseUri("https://www.app.example/tjr", "http://192.168.0.223/tjrapi"),
	mApiChatFileUri("http://share.app.example:9997/", "http://share.app.example:9997/"),
	mApiSub1Uri("https://sub1.app.example/v1/h81/", "http://192.168.0.223:8881/v1/h81/"),
	mApiSub2Uri("https://sub2.app.example/v1/h82/", "http://192.168.0.223:8882/v1/h82/"),
	mApiSub3Uri("https://sub3.app.example/v1/h83/", "http://192.168.0.223:8883/v1/h83/"),
	mApiSub4Uri("https://sub3.app.example/v1/h83/client_info/", "http://192.168.0.223:8883/v1/h83/client_info/"),
	mApiTjrthirdUri("http://third.app.example:8018/tjrthird", "http://192.168.0.94:8080/tjrthird"),
	mApiTjrPayUri("https://pay.app.example/tjrpaysys", "http://192.168.0.223:8047/tjrpaysys"),
	mApiTjrSignUri("https://sign.app.example","http://192.168.0.223:8047"),//签到
	mApiTjrUserUri("https://user.app.example","http://192.168.0.223:8047"),//用户
	mApiTjrCircleUri("https://circle.app.example/tjrcircle", "http://192.168.0.223:8047/tjrcircle"); //圈子

	private final String uri;
	private final String debugUri;

	/**
	 * Constant, so switching it changes every entry's uri() at once; when false the first
	 * constructor argument is returned.
	 */
	public static final boolean isDebug = false;// 正式打包的时候注意修改

	public static final boolean isLog = false;// 正式打包的时候注意修改

	TjrBaseApi(String uri, String debugUri) {
		this.uri = uri;
		this.debugUri = debugUri;
	}

	/**
	 * The address to use; a system property named after the constant (e.g. -DmApiPervalUri=...)
	 * points it elsewhere, such as at a server on this machine.
	 */
	public String uri() {
		// Example: with isDebug false and no property set, mApiBaseUri.uri() returns its first
		// constructor argument.
		return System.getProperty(name(), isDebug ? debugUri : uri);
	}
}
