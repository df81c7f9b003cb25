package com.lorvario.social.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a web page to WeChat through its open SDK, to a chat or to the timeline.
 */
public class WxShareHelper {

	/** The app's id at WeChat. */
	public static final String APP_ID = "wxperval";

	/** WeChat takes a thumbnail of at most 32 KB; this side length keeps it below that. */
	private static final int THUMB_SIZE = 120;

	private final IWXAPI api;
	private boolean timeline;

	public WxShareHelper(Context context) {
		api = WXAPIFactory.createWXAPI(context, APP_ID, false);
		api.registerApp(APP_ID);
	}

	/** true: the next share goes to the timeline; false: to a chat. */
	public void setTimeline(boolean timeline) {
		this.timeline = timeline;
	}

	/**
	 * Shares url with its title, description and thumbnail (thumb may be null).
	 *
	 * @return whether WeChat took the request
	 */
	public boolean shareWebPage(String url, String title, String description, Bitmap thumb) {
		WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
		message.title = title;
		message.description = description;
		if (thumb != null) {
			message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		return api.sendReq(req);
	}

	/** The JSON with access_token, refresh_token and openid for a sign-in code: WeChat's sign-in server can't be reached here. */
	public String requestAccessToken(String code) throws java.io.IOException {
		throw new java.io.IOException("WeChat is not reachable");
	}

	/** The JSON with the user's WeChat profile: WeChat's sign-in server can't be reached here. */
	public String fetchUserInfo(String accessToken, String openId) throws java.io.IOException {
		throw new java.io.IOException("WeChat is not reachable");
	}
}
