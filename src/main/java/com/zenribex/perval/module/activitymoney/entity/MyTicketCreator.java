/*
 * Rebuilds MyTicket objects from a Parcel for MyTicket.CREATOR; the raw Creator methods hand the
 * work to the typed helpers below them.
 */
package com.zenribex.perval.module.activitymoney.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MyTicketCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newTicketArray(i);
    }

    public MyTicket fromParcel(Parcel parcel)
    {
        return new MyTicket(parcel);
    }

    public MyTicket[] newTicketArray(int i)
    {
        return new MyTicket[i];
    }
}
