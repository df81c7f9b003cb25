/*
 * Opens the add-or-edit address screen for a result when the add-address view is tapped. Taps on
 * any other view id are ignored.
 */
package com.zenribex.perval.module.myhome;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenribex.perval.R;
import com.zenribex.perval.util.IntentUtil;

class AddAddressClickListener implements OnClickListener {

	final ManagerAddressActivity activity;
	
	AddAddressClickListener(ManagerAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvAddAddress:
			Intent intent = new Intent();
			// The Intent carries no extras, and the result comes back to the passed activity under
			// request code 291.
			IntentUtil
					.startForResult(
							activity,
							AddOrEditAddressActivity.class,
							intent,
							291);
			break;

		default:
			break;
		}
	}

}
