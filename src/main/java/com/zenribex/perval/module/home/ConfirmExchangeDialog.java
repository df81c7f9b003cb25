/*
 * Confirmation dialog whose confirm button calls ExchangeActivity.startExchange; its onCancel is
 * empty.
 */
package com.zenribex.perval.module.home;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

/**
 * "Exchange with N cards?": confirm submits the exchange.
 */
class ConfirmExchangeDialog extends BaseDialog {
	final ExchangeActivity activity;

	ConfirmExchangeDialog(ExchangeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.startExchange();
	}

	@Override
	public void onCancel() {
	}
}
