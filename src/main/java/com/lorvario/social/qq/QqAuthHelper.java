package com.lorvario.social.qq;

import android.content.Context;

import com.lorvario.http.util.UserPrefs;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.Tencent;

/**
 * The app's QQ sign-in: the QQ client for the app's QQ id, and the token it signed in with.
 */
public class QqAuthHelper {

	private final Context context;
	private final Tencent client;

	public QqAuthHelper(Context context, String appId, String scope) {
		this.context = context;
		this.client = Tencent.createInstance(appId, context);
	}

	public Tencent getClient() {
		return client;
	}

	public QQToken getToken() {
		return client.getQQToken();
	}

	public void setOpenId(String openId) {
		client.getQQToken().setOpenId(openId);
	}

	/** Keeps the access token in the user's prefs. */
	public void saveAccessToken(String accessToken) {
		UserPrefs.saveQqInfo(UserPrefs.getUserPreferences(context), null, accessToken);
	}
}
