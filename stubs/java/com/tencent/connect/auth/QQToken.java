/*
 * Stand-in for QQToken of the QQ open SDK (com.tencent.connect.auth), which no registry serves:
 * the members the app calls.
 */
package com.tencent.connect.auth;

/** The QQ sign-in's open id and access token. */
public class QQToken {

	private String openId;
	private String accessToken;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
