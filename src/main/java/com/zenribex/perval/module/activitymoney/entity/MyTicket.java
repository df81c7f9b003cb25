/*
 * Carries one ticket record from JSON parsing to other Android components: MyTicketParser fills
 * its public fields, and the Parcelable methods flatten it into a Parcel and rebuild it.
 * writeToParcel and the Parcel constructor must keep the same field sequence, and CREATOR, backed
 * by MyTicketCreator, is how the framework restores it.
 */
package com.zenribex.perval.module.activitymoney.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvario.http.util.ParcelUtil;

public class MyTicket implements Parcelable, com.lorvario.http.json.JsonBean
{
	public long ticketId;
	public long userId;
	public int ticketType;			//券类型
	public double ticketBalance;	//券当前价值
	public int done;				//是否已结束
	public String ticketValue;	//券额
	public String createTime;
	public String endTime;
	public String purpose;
	public String ticketTypeValue;
	public String ticketName;
	
	/**
	 * The Parcelable lookup point; it returns MyTicketCreator, which calls the package-private
	 * Parcel constructor.
	 */
	public static final Creator<MyTicket> CREATOR = new MyTicketCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// The write order differs from the field declaration order (ticketBalance comes before
		// ticketType), and the constructor reads in exactly this sequence.
		out.writeLong(ticketId);
		out.writeLong(userId);
		out.writeDouble(ticketBalance);
		ParcelUtil.writeString(out, ticketValue);
		ParcelUtil.writeString(out, createTime);
		ParcelUtil.writeString(out, endTime);
		out.writeInt(done);
		ParcelUtil.writeString(out, purpose);
		out.writeInt(ticketType);
		ParcelUtil.writeString(out, ticketTypeValue);
		ParcelUtil.writeString(out, ticketName);
	}

	MyTicket(Parcel in)
	{
		ticketId = in.readLong();
		userId = in.readLong();
		ticketBalance = in.readDouble();
		ticketValue = ParcelUtil.readString(in);
		createTime = ParcelUtil.readString(in);
		endTime = ParcelUtil.readString(in);
		done = in.readInt();
		purpose = ParcelUtil.readString(in);
		ticketType = in.readInt();
		ticketTypeValue = ParcelUtil.readString(in);
		ticketName = ParcelUtil.readString(in);
	}

	public MyTicket() {}
}
