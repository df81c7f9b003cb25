/*
 * Login prompt on the home screen. Confirm closes the activity's loginDialog and opens the login
 * screen with the app package and HomeActivity's class name. Cancel only closes the dialog.
 */
package com.zenribex.perval.module.home;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.module.login.LoginActivity;

class HomeLoginPromptDialog extends BaseDialog {
	final HomeActivity activity;

	HomeLoginPromptDialog(HomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.loginDialog.dismiss();
		LoginActivity.launch(activity, "com.zenribex.perval", HomeActivity.class.getName(), null);
	}

	@Override
	public void onCancel() {
		activity.loginDialog.dismiss();
	}
}
