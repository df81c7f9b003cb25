package com.zenribex.perval.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.lorvario.http.util.TaskUtil;
import com.lorvario.social.wxapi.WxShareHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenribex.perval.R;

import com.zenribex.perval.common.ShareActivity;

/**
 * Opens the share chooser (ShareActivity) for a result: requestCode comes back with result code
 * 1929 and the extra "type" (0: a WeChat chat, 1: the WeChat timeline); then hands the page to
 * WeChat. Copies text.
 */
public class ToastUtil {

	public static void startShare(Activity activity, int shareType, int requestCode) {
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("shareType", shareType);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Hands a web page to WeChat (a chat, or the timeline) with its picture once fetched, else with
	 * the app's logo.
	 */
	public static void shareWebPage(final Context context, final boolean timeline, final String url,
			final String title, final String content, String pictureUrl) {
		if (TextUtils.isEmpty(pictureUrl)) {
			shareWebPage(context, timeline, url, title, content, (Bitmap) null);
			return;
		}
		ImageLoader.getInstance().loadImage(pictureUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				shareWebPage(context, timeline, url, title, content, loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				shareWebPage(context, timeline, url, title, content, (Bitmap) null);
			}
		});
	}

	private static void shareWebPage(Context context, boolean timeline, String url, String title, String content,
			Bitmap picture) {
		WxShareHelper shareHelper = new WxShareHelper(context);
		shareHelper.setTimeline(timeline);
		shareHelper.shareWebPage(url, title, content,
				picture != null ? picture : BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_applogo));
	}

	/**
	 * Puts text on the clipboard and says so.
	 */
	public static void copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
		TaskUtil.showToast("已复制", context);
	}

	/**
	 * A count as a badge shows it: "99+" past 99.
	 */
	public static String formatCount(int count) {
		return count > 99 ? "99+" : String.valueOf(count);
	}
}
