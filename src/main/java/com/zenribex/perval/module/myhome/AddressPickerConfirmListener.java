/*
 * Copies the province and city selected on two wheels into the edit activity. It then shows them
 * joined as the address text, clears the detail field and closes the picker dialog.
 */
package com.zenribex.perval.module.myhome;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenribex.perval.widgets.wheelview.WheelView;

class AddressPickerConfirmListener implements OnClickListener {

	final AddOrEditAddressActivity activity;
	final WheelView cityWheel;
	final WheelView provinceWheel;
	
	AddressPickerConfirmListener(AddOrEditAddressActivity activity, WheelView cityWheel, WheelView provinceWheel) {
		this.activity = activity;
		this.cityWheel = cityWheel;
		this.provinceWheel = provinceWheel;
	}
	
	@Override
	public void onClick(View v) {
		activity.city = String.valueOf(cityWheel.getAdapter().getItem(cityWheel.getCurrentItem()));
		activity.province = provinceWheel.getAdapter().getItem(provinceWheel.getCurrentItem());
		// A null province, or the special entry checked here, becomes an empty string, so the
		// shown address is just the city name.
		if (activity.province == null || "其他".equals(activity.province)) {
			activity.province = "";
		}
		activity.addressView.setText(activity.province + activity.city);
		activity.detailView.setText("");
		activity.pickerDialog.dismiss();
	}

}
