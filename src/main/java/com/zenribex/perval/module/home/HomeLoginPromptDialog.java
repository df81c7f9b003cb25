package com.zenribex.perval.module.home;

import android.content.Context;

import com.lorvario.http.widget.dialog.common.BaseDialog;

class HomeLoginPromptDialog extends BaseDialog {
	final HomeActivity activity;

	HomeLoginPromptDialog(HomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * Both buttons dismiss activity.loginDialog, so that field must hold this dialog instance.
	 */
	@Override
	public void onConfirm() {
		activity.loginDialog.dismiss();
		com.zenribex.perval.util.LoginUtil.startLogin(activity);
	}

	@Override
	public void onCancel() {
		activity.loginDialog.dismiss();
	}
}
