/*
 * Confirmation dialog for a pick order, created by FeeQueryTask. On confirm it submits the task's
 * order through the task's fragment, together with the checked flag it receives as data.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.content.Context;

import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog;

class PickConfirmDialog extends OlStarBuySellDialog {
	final OLStarHomePickFragment.FeeQueryTask feeQueryTask;

	PickConfirmDialog(OLStarHomePickFragment.FeeQueryTask feeQueryTask, Context context, String settingKey) {
		super(context, settingKey);
		this.feeQueryTask = feeQueryTask;
	}

	@Override
	public void confirm(Object data, double optimalPrice) {
		// data must be a Boolean: any other type throws ClassCastException, and null throws
		// NullPointerException on unboxing.
		boolean checked = (Boolean) data;
		feeQueryTask.fragment.submitOrder(Boolean.valueOf(checked), feeQueryTask.order);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
	}
}
