package com.lorvario.http.util;

import android.os.Parcel;

/**
 * Strings into and out of a Parcel; a null string comes back as null.
 */
public class ParcelUtil {

	public static void writeString(Parcel dest, String value) {
		dest.writeString(value);
	}

	public static String readString(Parcel in) {
		return in.readString();
	}
}
