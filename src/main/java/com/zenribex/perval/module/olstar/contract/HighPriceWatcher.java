/*
 * Watches the high price field. Each edit is parsed and handed to the dialog's checkPrice with
 * type 0; after the edit, the text is trimmed to at most two decimals and the cursor is moved to
 * the end.
 */
package com.zenribex.perval.module.olstar.contract;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class HighPriceWatcher implements TextWatcher {
	final ModifyPriceDialog dialog;

	HighPriceWatcher(ModifyPriceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text starting with a dot is skipped, so a lone "." never reaches Double.valueOf;
		// afterTextChanged then strips that dot.
		if (!TextUtils.isEmpty(this.dialog.highInput.getText())
				&& !this.dialog.highInput.getText().toString().startsWith(".")) {
			double price = Double.valueOf(this.dialog.highInput.getText().toString()).doubleValue();
			this.dialog.checkPrice(price, 0);
		}
	}

	// drops a leading dot and keeps at most two decimal places
	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s)) {
			int posDot = s.toString().indexOf(".");
			// Example: "1.234" has its dot at 1 and three decimals, so delete(4, 5) leaves "1.23".
			if (posDot == 0)
				s.delete(0, 1);
			else if ((posDot > 0) && (s.length() - posDot - 1 > 2))
				s.delete(posDot + 3, posDot + 4);
		}
		this.dialog.highInput.setSelection(s.length());
	}
}
