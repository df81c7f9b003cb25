/*
 * Confirmation dialog for ContractOrderFragment in which both the confirm and the cancel action
 * dismiss the fragment's orderDialog, reached through the fragment passed in.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

/**
 * Description: 提示框，确认或取消时都关闭 orderDialog
 */
class CancelOrderDialog extends BaseDialog{
	
	final ContractOrderFragment fragment;

	CancelOrderDialog(ContractOrderFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onConfirm() {
		fragment.orderDialog.dismiss();
	}

	@Override
	public void onCancel() {
		fragment.orderDialog.dismiss();
	}
}
