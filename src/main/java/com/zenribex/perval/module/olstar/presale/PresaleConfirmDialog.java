package com.zenribex.perval.module.olstar.presale;

import android.content.Context;

/**
 * The presale page's purchase dialog: a confirmed number of cards is bought for the page's
 * presale.
 */
class PresaleConfirmDialog extends PurchaseDialog {

	final OLStarPreSaleActivity activity;

	PresaleConfirmDialog(OLStarPreSaleActivity activity, Context context, int maxAmount, double price) {
		super(context, maxAmount, price);
		this.activity = activity;
	}

	@Override
	void confirm(int amount) {
		activity.purchase(activity.presaleId, activity.prodCode, amount);
	}
}
