package com.zenribex.perval.module.olstar.contract.fragment;

import android.content.Context;

import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog;

/**
 * The contract page's order dialog (showPrebuy): paying places the contract of the page's card,
 * its cards (tradeUnit) at the page's price, long (action 1) or short (-1).
 */
class ContractBuySellDialog extends OlStarBuySellDialog {
	final ContractOrderFragment fragment;
	final short action;

	ContractBuySellDialog(ContractOrderFragment fragment, Context context, String userId, short action) {
		super(context, userId);
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void confirm(Object anonymous, double fee) {
		fragment.submitOrder(fragment.product.prodCode, fragment.product.tradeUnit, fragment.buyPrice, action, "");
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
	}
}
