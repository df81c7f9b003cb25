/*
 * Shows the server's message after a failed price submit; both confirm and cancel just close it,
 * leaving the price dialog open.
 */
package com.zenribex.perval.module.olstar.contract;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class SubmitErrorDialog extends BaseDialog {
	final ModifyPriceDialog.SubmitTask submitTask;

	SubmitErrorDialog(ModifyPriceDialog.SubmitTask submitTask, Context context) {
		super(context);
		this.submitTask = submitTask;
	}

	@Override
	public void onConfirm() {
		dismiss();
	}

	@Override
	public void onCancel() {
		dismiss();
	}
}
