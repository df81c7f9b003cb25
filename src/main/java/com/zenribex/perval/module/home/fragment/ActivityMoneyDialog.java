/*
 * Cash-draw dialog bound to an ActivityMoneyFragment. Confirming calls the fragment's receiveCash,
 * while cancelling does nothing in this subclass.
 */
package com.zenribex.perval.module.home.fragment;

import android.content.Context;

import com.zenribex.perval.module.olstar.trade.ui.CashDrawDialog;

class ActivityMoneyDialog extends CashDrawDialog {

	final ActivityMoneyFragment fragment;

	ActivityMoneyDialog(ActivityMoneyFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;

	}

	@Override
	public void onConfirm() {
		fragment.receiveCash();
	}

	@Override
	public void onCancel() {
	}

}
