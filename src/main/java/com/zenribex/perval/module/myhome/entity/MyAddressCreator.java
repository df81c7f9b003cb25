/*
 * Rebuilds MyAddress objects from a parcel and makes typed arrays of them. Both are reached
 * through the raw Parcelable.Creator methods, which return Object.
 */
package com.zenribex.perval.module.myhome.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MyAddressCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readAddress(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newAddressArray(size);
	}

	public MyAddress readAddress(Parcel parcel) {
		return new MyAddress(parcel);
	}

	public MyAddress[] newAddressArray(int size) {
		return new MyAddress[size];
	}

}
