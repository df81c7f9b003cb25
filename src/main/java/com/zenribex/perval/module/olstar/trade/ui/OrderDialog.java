package com.zenribex.perval.module.olstar.trade.ui;

import android.content.Context;

import com.zenribex.perval.data.prefs.AccountUtils;

/**
 * Submits the order using the amount typed in etAmount and the price, owner and order id of
 * outOrder.entrust, the order that is taken (submitOrder's forceUserId and forceEntrustNo).
 */
class OrderDialog extends OlStarBuySellDialog2 {

	OrderDialog(OLStarHomeBuyOrSellDialogFragment ollstarhomedialogfragment, Context context, String s, boolean flag)
	{
		super(context, s, flag);
		fragment = ollstarhomedialogfragment;
	}

	@Override
	public void onConfirm()
	{
		// Resets the checkbox to the stored anonymous setting before submitting. Only dealType 1
		// or -1 submits anything.
		fragment.ckbAnonymous.setChecked("1".equals(AccountUtils.getValue(fragment.pickActivity, fragment.pickActivity.getUserId2())));
		if (fragment.dealType == 1)
			fragment.submitOrder(Integer.parseInt(fragment.etAmount.getText().toString()), fragment.outOrder.entrust.price, fragment.outOrder.entrust.userId, fragment.outOrder.entrust.orderId);
		else
			if (fragment.dealType == -1)
				fragment.submitOrder(Integer.parseInt(fragment.etAmount.getText().toString()), fragment.outOrder.entrust.price, fragment.outOrder.entrust.userId, fragment.outOrder.entrust.orderId);
	}

	@Override
	public void onCancel()
	{
		// Cancel only re-syncs the checkbox with the stored setting.
		if (fragment.ckbAnonymous != null)
			fragment.ckbAnonymous.setChecked("1".equals(AccountUtils.getValue(fragment.pickActivity, fragment.pickActivity.getUserId2())));
	}

	final OLStarHomeBuyOrSellDialogFragment fragment;
}
