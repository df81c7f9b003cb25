/*
 * Keeps the buy price input to two decimal places and passes every change on to the fragment's fee
 * query, after storing it in entrustPrice.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class PriceInputWatcher implements TextWatcher {
	final OLStarHomeBuyFragment fragment;

	PriceInputWatcher(OLStarHomeBuyFragment fragment) {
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
		int index = s.toString().indexOf(".");
		// A leading dot is removed, and a third decimal digit is cut. For example, in "1.234" the
		// dot is at 1 with 3 decimals, so delete(4,5) leaves "1.23".
		if (index == 0)
			s.delete(0, 1);
		else if (index > 0 && (s.length() - 1 - index) > 2)
			s.delete(index + 3, index + 4);

		// Because the deletes can leave the cursor elsewhere, the cursor is put back at the end of
		// the text.
		fragment.priceEdit.setSelection(s.length());
		fragment.entrustPrice = s.toString();
		fragment.queryFee();
	}
}
