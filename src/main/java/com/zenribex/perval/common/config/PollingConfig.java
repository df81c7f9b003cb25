package com.zenribex.perval.common.config;

import android.content.Context;

import com.zenribex.perval.config.prefs.SettingPrefs;

/**
 * How often live prices are polled: the refresh speed chosen in the settings.
 */
public class PollingConfig {

	public static int getPollIntervalSeconds(Context context) {
		return SettingPrefs.getRefreshSpeed(context);
	}
}
