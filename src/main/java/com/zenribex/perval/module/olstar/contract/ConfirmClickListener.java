/*
 * Forwards a click on the confirm view to the owning dialog's onConfirm, which validates the
 * prices and may submit them.
 */
package com.zenribex.perval.module.olstar.contract;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ModifyPriceDialog dialog;

	ConfirmClickListener(ModifyPriceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.onConfirm();
	}
}
