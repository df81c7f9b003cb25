/*
 * Dismisses the owning price dialog when the close view is clicked, without submitting anything.
 */
package com.zenribex.perval.module.olstar.contract;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ModifyPriceDialog dialog;

	CloseClickListener(ModifyPriceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
