/*
 * Carries a contact name, phone, province, city, detail, id, creation time and default flag, and
 * can travel in a Bundle as a Parcelable. writeToParcel and the Parcel constructor must use the
 * same field order. That order is the five strings through ParcelUtil, then id, createTime and
 * isDefault. The reader takes values back purely in sequence.
 */
package com.zenribex.perval.module.myhome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvario.http.json.JsonBean;
import com.lorvario.http.util.ParcelUtil;

/**
 * 我的地址
 */
public class MyAddress implements Parcelable, JsonBean {
	/**
	 * 名字
	 */
	public String name;
	/**
	 * 电话
	 */
	public String phone;

	/**
	 * 省份
	 */
	public String province;
	/**
	 * 城市
	 */
	public String city;
	/***
	 * 详细地址
	 */
	public String detail;

	/**
	 * id
	 */
	public long id;
	/**
	 * 创建时间
	 */
	public long createTime;
	/**
	 * 是否默认
	 */
	public int isDefault;

	/**
	 * Android looks up this static field by name to rebuild objects from a parcel. It delegates
	 * the work to MyAddressCreator.
	 */
	public static final Parcelable.Creator<MyAddress> CREATOR = new MyAddressCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtil.writeString(dest, this.name);
		ParcelUtil.writeString(dest, this.phone);
		ParcelUtil.writeString(dest, this.province);
		ParcelUtil.writeString(dest, this.city);
		ParcelUtil.writeString(dest, this.detail);
		dest.writeLong(this.id);
		dest.writeLong(this.createTime);
		dest.writeInt(this.isDefault);
	}

	public MyAddress() {
	}

	MyAddress(Parcel in) {
		this.name = ParcelUtil.readString(in);
		this.phone = ParcelUtil.readString(in);
		this.province = ParcelUtil.readString(in);
		this.city = ParcelUtil.readString(in);
		this.detail = ParcelUtil.readString(in);
		this.id = in.readLong();
		this.createTime = in.readLong();
		this.isDefault = in.readInt();
	}
}
