package com.zenribex.perval.module.olstar.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed amount in the fragment and asks for the fee of the new amount (as
 * PriceInputWatcher does for the price).
 */
class AmountInputWatcher implements TextWatcher {
	final OLStarHomeBuyFragment fragment;

	AmountInputWatcher(OLStarHomeBuyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.amountEdit.setSelection(s.length());
		fragment.amount = s.toString();
		fragment.queryFee();
	}
}
