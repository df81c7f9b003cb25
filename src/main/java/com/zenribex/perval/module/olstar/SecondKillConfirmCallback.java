package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog;

/**
 * Bridges the buy/sell dialog to the flash sale activity. The base onConfirm and onCancel hooks do
 * nothing, and confirm() forwards the choice and price to purchase.
 */
class SecondKillConfirmCallback extends OlStarBuySellDialog {
	
	@Override
	public void onConfirm() {}
	
	@Override
	public void onCancel() {}

	SecondKillConfirmCallback(OLStarSecondKillActivity activity, Context context, String userId) {
		super(context, userId);
		this.activity = activity;
	}

	@Override
	public void confirm(Object confirmType, double price) {
		// Assumes confirmType is a Boolean; any other type fails this cast.
		activity.purchase((Boolean) confirmType, price);
	}

	final OLStarSecondKillActivity activity;
}
