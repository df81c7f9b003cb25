/*
 * When the activity is in pick mode, hands a tapped address back to the calling screen. The item
 * is put into a Bundle as a Parcelable under key "address" and set as result code 291, and then
 * the activity is closed.
 */
package com.zenribex.perval.module.myhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zenribex.perval.module.myhome.entity.MyAddress;
import com.zenribex.perval.util.IntentUtil;

class ManagerAddressItemClickListener implements OnItemClickListener {

	final ManagerAddressActivity activity;
	
	ManagerAddressItemClickListener(ManagerAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Hand the tapped address back to the caller unless pickMode is 0
		if (activity.pickMode != 0) {
			MyAddress pickedAddress = (MyAddress) parent.getItemAtPosition(position);
			// A null item at the tapped position is skipped, and the screen stays open.
			if (pickedAddress != null) {
				activity.isActive = false;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putParcelable("address", pickedAddress);
				intent.putExtras(bundle);
				activity.setResult(291,intent);
				IntentUtil.closeActivity(activity);
			}
		}
	}

}
