/*
 * Stand-in for Tencent, the client of the QQ open SDK (com.tencent.tauth), which no registry
 * serves: the members the app calls, under the names its code uses. QQ's sign-in server can't be
 * reached here, so every request ends in the listener's NetworkUnavailableException callback.
 */
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.NetworkUnavailableException;

/** Holds the QQ sign-in's token and sends requests to QQ's open API. */
public class Tencent {

	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public QQToken getQQToken() {
		return token;
	}

	/** Sets the open id (the SDK's setOpenId). */
	public void a(String openId) {
		token.setOpenId(openId);
	}

	/** The access token (the SDK's getAccessToken). */
	public String a() {
		return token.getAccessToken();
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken);
	}

	/**
	 * Hands a sign-in screen's result to the SDK (its onActivityResult); with no QQ screen here
	 * there is none to handle.
	 */
	public boolean a(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener,
			Object state) {
		listener.a(new NetworkUnavailableException("QQ is not reachable: " + graphPath), state);
	}
}
