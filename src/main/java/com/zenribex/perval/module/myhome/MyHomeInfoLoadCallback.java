/*
 * Dialog callback for the profile screen. Both buttons first dismiss the activity's loadingDialog;
 * then confirm reloads user info, and cancel reports a failed load through the static
 * onLoadFailed.
 */
package com.zenribex.perval.module.myhome;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class MyHomeInfoLoadCallback extends BaseDialog {

	final MyHomeInfoActivity activity;
	
	MyHomeInfoLoadCallback(MyHomeInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.loadingDialog.dismiss();
		activity.reloadUserInfo();
	}

	@Override
	public void onCancel() {
		activity.loadingDialog.dismiss();
		MyHomeInfoActivity.onLoadFailed(activity);
	}

}
