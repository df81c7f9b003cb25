/*
 * Broadcast receiver that, on the logged-out action, reuses the incoming intent with its extras,
 * such as "msg", to open ReLoginRemindActivity.
 */
package com.zenribex.perval.module.logout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnLogoutReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.lorvario.intent.action.LOGGED_OUT")) {

			intent.setClass(context,ReLoginRemindActivity.class);
			// NEW_TASK is required because the context given to a receiver is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

}
