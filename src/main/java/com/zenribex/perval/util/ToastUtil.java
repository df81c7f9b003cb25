package com.zenribex.perval.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lorvario.http.util.TaskUtil;

import com.zenribex.perval.common.ShareActivity;

/**
 * Opens the share chooser (ShareActivity) for a result: requestCode comes back with result code
 * 1929 and the extra "type" (0: a WeChat chat, 1: the WeChat timeline). Copies text.
 */
public class ToastUtil {

	public static void startShare(Activity activity, int shareType, int requestCode) {
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("shareType", shareType);
		activity.startActivityForResult(intent, requestCode);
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
