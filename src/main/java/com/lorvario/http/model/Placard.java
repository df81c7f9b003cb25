/*
 * A notice with three string fields that Android can pass between components as a Parcel;
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lorvario.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvario.http.json.JsonBean;

/**
 * A notice from the server (title, content and the time it was issued), read by PlacardParser.
 */
public class Placard implements JsonBean, Parcelable {

	public static final Parcelable.Creator CREATOR = new PlacardCreator();

	private String title;
	private String content;
	private String noticeTime;

	public Placard() {
	}

	/**
	 * Reads the fields in the order writeToParcel wrote them (title, content, noticeTime);
	 * reordering either side alone swaps the values.
	 */
	Placard(Parcel in) {
		title = in.readString();
		content = in.readString();
		noticeTime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(title);
		out.writeString(content);
		out.writeString(noticeTime);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns noticeTime, the value setNoticeTime stores.
	 */
	public String getTime() {
		return noticeTime;
	}

	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}
}
