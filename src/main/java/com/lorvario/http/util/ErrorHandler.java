package com.lorvario.http.util;

import android.content.Context;

import com.lorvario.http.exception.HttpException;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Tells the user, in a toast, why a request to the server failed.
 */
public class ErrorHandler {

	public static void handle(Context context, Exception e) {
		String msg;
		if (e instanceof SocketTimeoutException) {
			msg = "你的网络不给力,网络超时!";
		} else if (e instanceof HttpException) {
			msg = "服务器繁忙,请稍后再试";
		} else if (e instanceof IOException) {
			msg = "网络连接失败,请检查网络";
		} else {
			msg = "请求失败";
		}
		TaskUtil.showToast(msg, context);
	}
}
