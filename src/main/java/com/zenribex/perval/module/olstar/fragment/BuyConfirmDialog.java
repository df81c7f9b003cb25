/*
 * Buy confirmation dialog whose confirm callback places the order through the owning
 * OLStarHomeBuyFragment. It ignores data and optimalPrice, and its onCancel and onConfirm do
 * nothing.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.content.Context;

import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog;

class BuyConfirmDialog extends OlStarBuySellDialog {
	final OLStarHomeBuyFragment fragment;

	BuyConfirmDialog(OLStarHomeBuyFragment fragment, Context context, String settingKey) {
		super(context, settingKey);
		this.fragment = fragment;
	}

	@Override
	public void confirm(Object data, double optimalPrice) {
		fragment.placeOrder();
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
	}
}
