/*
 * Refills the city wheel with the cities of the province at index and resets it to the first city;
 * index must be a valid row of AddressData.cities.
 */
package com.zenribex.perval.module.myhome;

import com.zenribex.perval.module.myhome.adapter.StringArrayWheelAdapter;
import com.zenribex.perval.util.AddressData;

class ProvinceAdapterUpdater implements Runnable {

	final AddressPickerHolder holder;
	final int index;
	
	ProvinceAdapterUpdater(AddressPickerHolder holder, int index) {
		this.holder = holder;
		this.index = index;
	}
	
	@Override
	public void run() {
		holder.cityWheel.setAdapter(new StringArrayWheelAdapter(AddressData.cities[index]));
		holder.cityWheel.setCurrentItem(0);
	}

}
