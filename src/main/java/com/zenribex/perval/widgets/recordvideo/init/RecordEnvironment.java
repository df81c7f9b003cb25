/*
 * Keeps process-wide static recording settings: the package name, version info and a storage
 * directory. initialize caches the package details from PackageManager and runs the native FFmpeg
 * init through UtilityAdapter. getStoragePath returns null until setStoragePath has been called.
 */
package com.zenribex.perval.widgets.recordvideo.init;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenribex.perval.widgets.recordvideo.init.util.Logger;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;

public class RecordEnvironment {

	private static String packageName;
	private static String storagePath;
	private static String versionName;
	private static int versionCode;
	
	/**
	 * 初始化录制环境
	 */
	public static void initialize(Context context) {
		// init  track all parameters
		packageName = context.getPackageName();
		// Both lookups ask PackageManager for this app's own package.
		versionName = getVersionName(context);
		versionCode = getVersionCode(context);

		// init  native function all parameters
		UtilityAdapter.FFmpegInit(context, "");
	}

	/**
	 * 获取应用的版本号
	 */
	public static int getVersionCode(final Context context) {
		// Stays -1 if the package lookup throws NameNotFoundException.
		int myVersionCode = -1;
		try
		{
			myVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
		}

		return myVersionCode;
	}

	/**
	 * 获取应用的版本名称
	 */
	public static String getVersionName(final Context context) {
		// Stays an empty string if the package lookup throws NameNotFoundException.
		String myVersionCode = "";
		try
		{
			myVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ex) {
		}

		return myVersionCode;
	}

	/**
	 * 是否开启log输出到控制台
	 */
	public static void setLogEnabled(boolean logEnabled) {
		// Only forwards the flag to the Logger class.
		Logger.setLogEnabled(logEnabled);
	}

 
	 /**
	 * 获取存储路径
	 */
	public static String getStoragePath() {
		return storagePath;
	}

	/**
	 * 设置存储路径
	 * @param value
	 */
	public static void setStoragePath(String value) {
		// The path is stored whether or not mkdirs manages to create the directories.
		File file = new File(value);
		if(!file.exists()){
			file.mkdirs();
		}
		RecordEnvironment.storagePath = value;
	}

}
