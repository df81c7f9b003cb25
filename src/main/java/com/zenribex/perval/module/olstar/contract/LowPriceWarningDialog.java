/*
 * Confirmation shown when the entered low price raises a warning; confirming submits the owning
 * dialog's current order, account and prices, while cancelling only closes this warning.
 */
package com.zenribex.perval.module.olstar.contract;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class LowPriceWarningDialog extends BaseDialog {
	final ModifyPriceDialog dialog;

	LowPriceWarningDialog(ModifyPriceDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		this.dialog.submit(this.dialog.orderNo, this.dialog.prodCode, this.dialog.accountId, this.dialog.highPrice,
				this.dialog.lowPrice);
	}

	@Override
	public void onCancel() {
		dismiss();
	}
}
