package com.zenribex.perval.util;

import android.app.Activity;
import android.content.Intent;

import com.zenribex.perval.common.ShareActivity;

/**
 * Opens the share chooser (ShareActivity) for a result: requestCode comes back with result code
 * 1929 and the extra "type" (0: a WeChat chat, 1: the WeChat timeline).
 */
public class ToastUtil {

	public static void startShare(Activity activity, int shareType, int requestCode) {
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("shareType", shareType);
		activity.startActivityForResult(intent, requestCode);
	}
}
