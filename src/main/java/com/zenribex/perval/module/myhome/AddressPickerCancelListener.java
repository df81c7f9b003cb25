/*
 * Closes the address picker dialog held by the edit activity on a click, without touching the
 * stored province or city.
 */
package com.zenribex.perval.module.myhome;

import android.view.View;
import android.view.View.OnClickListener;

class AddressPickerCancelListener implements OnClickListener {

	final AddOrEditAddressActivity activity;
	
	AddressPickerCancelListener(AddOrEditAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pickerDialog.dismiss();
	}

}
