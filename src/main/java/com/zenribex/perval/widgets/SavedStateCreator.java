/*
 * Creator callbacks that rebuild GalleryViewPager.SavedState from a parcel with the given class
 * loader and make typed SavedState arrays. The Object-typed methods forward to the typed ones.
 */
package com.zenribex.perval.widgets;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

	@Override
	public Object createFromParcel(Parcel parcel, ClassLoader classloader) {
		return createSavedState(parcel, classloader);
	}

	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}

	public GalleryViewPager.SavedState createSavedState(Parcel parcel, ClassLoader classloader) {
		return new GalleryViewPager.SavedState(parcel, classloader);
	}

	public GalleryViewPager.SavedState[] newSavedStateArray(int size) {
		return new GalleryViewPager.SavedState[size];
	}

	SavedStateCreator() {
	}
}
