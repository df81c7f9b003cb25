/*
 * Rebuilds User objects from a Parcel for Android: createFromParcel and newArray forward to typed
 * helpers that call User's Parcel constructor or allocate a null-filled User array.
 */
package com.lorvario.http.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {
    public User createUser(Parcel parcel){
        return new User(parcel);
    }

    public User[] newUserArray(int i){
        return new User[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel){
        return createUser(parcel);
    }

    @Override
    public Object[] newArray(int i){
        return newUserArray(i);
    }
}
