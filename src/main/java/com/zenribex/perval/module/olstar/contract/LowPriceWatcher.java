/*
 * Watches the low price field. Each edit is parsed and checked through the dialog's checkPrice
 * with type 1; the text is then trimmed to two decimals and the cursor is moved to the end.
 */
package com.zenribex.perval.module.olstar.contract;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LowPriceWatcher implements TextWatcher {
	final ModifyPriceDialog dialog;

	LowPriceWatcher(ModifyPriceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a lone "." is skipped here, so text like ".5" is parsed as 0.5 first.
		// afterTextChanged then rewrites it to "5", and that edit triggers a second check.
		if (!TextUtils.isEmpty(this.dialog.lowInput.getText()) && !".".equals(this.dialog.lowInput.getText().toString())) {
			double price = Double.valueOf(this.dialog.lowInput.getText().toString()).doubleValue();
			this.dialog.checkPrice(price, 1);
		}
	}

	// drops a leading dot and keeps at most two decimal places
	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s)) {
			int posDot = s.toString().indexOf(".");
			if (posDot == 0)
				s.delete(0, 1);
			else if ((posDot > 0) && (s.length() - posDot - 1 > 2)) {
				s.delete(posDot + 3, posDot + 4);
			}
		}
		this.dialog.lowInput.setSelection(s.length());
	}
}
