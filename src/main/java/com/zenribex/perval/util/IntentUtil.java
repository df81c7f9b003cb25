package com.zenribex.perval.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.jboss.netty.handler.codec.http.QueryStringDecoder;

import java.util.List;
import java.util.Map;

/**
 * Opens and closes the app's screens.
 */
public class IntentUtil {

	public static void startActivity(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Opens the screen that the server named (package and class), with its params as the "params"
	 * extra (JSON text). A target this app doesn't have is ignored.
	 */
	public static void startTarget(Context context, String pkg, String cls, String params) {
		if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(cls)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(pkg, cls);
		if (!TextUtils.isEmpty(params)) {
			intent.putExtra("params", params);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens cls with the extras of intent, for a result under requestCode.
	 */
	public static void startForResult(Activity activity, Class<?> cls, Intent intent, int requestCode) {
		intent.setClass(activity, cls);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * A link of the app's own (its query names a screen: pkg, cls and params, as startTarget takes
	 * them) opens that screen; true when it was one.
	 */
	public static boolean handleSchemeUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		Map<String, List<String>> query = new QueryStringDecoder(url).getParameters();
		String pkg = getParam("pkg", query);
		String cls = getParam("cls", query);
		if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(cls) || !pkg.equals(context.getPackageName())) {
			return false;
		}
		startTarget(context, pkg, cls, getParam("params", query));
		return true;
	}

	/** The first value of name in a decoded query, or null. */
	public static String getParam(String name, Map<String, List<String>> query) {
		List<String> values = query.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	/**
	 * Starts the app again from its launcher screen, closing every screen it has open.
	 */
	public static void restartApp(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}

	public static void closeActivity(Activity activity) {
		activity.finish();
	}
}
