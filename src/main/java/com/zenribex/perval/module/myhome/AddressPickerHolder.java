package com.zenribex.perval.module.myhome;

import android.view.View;

import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.adapter.StringArrayWheelAdapter;
import com.zenribex.perval.util.AddressData;
import com.zenribex.perval.widgets.wheelview.OnWheelChangedListener;
import com.zenribex.perval.widgets.wheelview.WheelView;

/**
 * The province and city wheels of the address picker: turning the province wheel refills the
 * city wheel with that province's cities; its buttons confirm or cancel the choice.
 */
class AddressPickerHolder implements OnWheelChangedListener {
	final WheelView provinceWheel;
	final WheelView cityWheel;

	AddressPickerHolder(AddOrEditAddressActivity activity, View view) {
		provinceWheel = (WheelView) view.findViewById(R.id.wvProvince);
		cityWheel = (WheelView) view.findViewById(R.id.wvCity);
		provinceWheel.setAdapter(new StringArrayWheelAdapter(AddressData.provinces));
		cityWheel.setAdapter(new StringArrayWheelAdapter(AddressData.cities[0]));
		provinceWheel.addChangingListener(this);
		view.findViewById(R.id.tvPickerConfirm).setOnClickListener(
				new AddressPickerConfirmListener(activity, cityWheel, provinceWheel));
		view.findViewById(R.id.tvPickerCancel).setOnClickListener(new AddressPickerCancelListener(activity));
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		cityWheel.post(new ProvinceAdapterUpdater(this, newValue));
	}
}
