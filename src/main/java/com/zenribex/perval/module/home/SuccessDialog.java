package com.zenribex.perval.module.home;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

/**
 * The exchange was applied for: its tips, number and time; the button only closes it.
 */
class SuccessDialog extends BaseDialog {
	final ExchangeActivity activity;

	SuccessDialog(ExchangeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
	}
}
