/*
 * Stand-in for the WeChat sign-in that the app reaches through WxShareHelper: the exchange of
 * WeChat's sign-in code for a token and the fetch of the user's WeChat profile, both on WeChat's
 * own server, which can't be reached here (nor does the code hold the app's WeChat id). The members
 * the login screens call; each answers as an unreachable server does.
 */
package com.lorvario.social.wxapi;

import android.content.Context;

import java.io.IOException;

public class WxShareHelper {

	public WxShareHelper(Context context) {
	}

	/** The JSON with access_token, refresh_token and openid for a sign-in code. */
	public String requestAccessToken(String code) throws IOException {
		throw new IOException("WeChat is not reachable");
	}

	/** The JSON with the user's nickname, headimgurl, sex and unionid. */
	public String fetchUserInfo(String accessToken, String openId) throws IOException {
		throw new IOException("WeChat is not reachable");
	}
}
