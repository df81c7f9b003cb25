package com.zenribex.perval.common.config;

import android.content.Context;

/**
 * How often live prices are polled.
 */
public class PollingConfig {

	private static final int POLL_INTERVAL_SECONDS = 5;

	public static int getPollIntervalSeconds(Context context) {
		return POLL_INTERVAL_SECONDS;
	}
}
