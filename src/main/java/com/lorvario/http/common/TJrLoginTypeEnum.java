package com.lorvario.http.common;

/**
 * How a user signed in: phone (mb), QQ, WeChat or Weibo. type() is the value kept in the prefs.
 */
public enum TJrLoginTypeEnum {
	mb, qq, weixin, sinawb;

	public String type() {
		return name();
	}
}
