/*
 * Dialog callback for logging out: confirm dismisses logoutDialog and starts a new parallel
 * LogoutTask, while cancel only dismisses it.
 */
package com.zenribex.perval.module.myhome;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.http.util.TaskUtil;

class MyHomeLoadCallback extends BaseDialog {

	final MyHomeActivity activity;
	
	MyHomeLoadCallback(MyHomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.logoutDialog.dismiss();
		// Any earlier logout task is cancelled before the new one is stored in logoutTask, so only
		// the latest task is tracked.
		TaskUtil.cancelTask(activity.logoutTask);
		activity.logoutTask = (MyHomeActivity.LogoutTask) activity.new LogoutTask().executeParallel();
	}

	@Override
	public void onCancel() {
		activity.logoutDialog.dismiss();
	}

}
