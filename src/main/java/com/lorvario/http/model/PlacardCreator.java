/*
 * Lets Android rebuild Placard objects from a Parcel: the untyped createFromParcel and newArray
 * overrides forward to typed helpers that call Placard's Parcel constructor or allocate a
 * null-filled array.
 */
package com.lorvario.http.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PlacardCreator implements Parcelable.Creator {

    public Placard createPlacard(Parcel parcel)
    {
        return new Placard(parcel);
    }

    public Placard[] newPlacardArray(int i)
    {
        return new Placard[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createPlacard(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newPlacardArray(i);
    }
}
