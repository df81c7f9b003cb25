/*
 * Holds the signed-in user's profile as 26 fields and carries it across Android components as a
 * Parcel. writeToParcel and the Parcel constructor handle the fields in one fixed order. A field
 * added to one must be added at the same place in the other, or every later field reads the wrong
 * bytes. The setters store their values without checks.
 */
package com.lorvario.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvario.http.json.JsonBean;

/**
 * The signed-in user, as UserParser reads it from the server and UserPrefs keeps it.
 */
public class User implements JsonBean, Parcelable {

	/**
	 * Android rebuilds a Parcelable through a public static field named CREATOR, so this name
	 * can't change.
	 */
	public static final Parcelable.Creator CREATOR = new UserCreator();

	/**
	 * A Long rather than a long, so it can stay null while no id is known; the parcel code uses
	 * writeValue and readValue to carry that null.
	 */
	private Long userId;
	private String userAccount;
	private String type;
	private String name;
	private String complaintTip;
	private String sex;
	private String headurl;
	private String headurlLarge;
	private String selfDescription;
	private String purview;
	private String birthday;
	private String profession;
	private String address;
	private String investmentStyle;
	/**
	 * Primitive fields are 0 while unset, so a User that was never filled parcels each of them as
	 * 0.
	 */
	private int stockAge;
	private int isFirstLogin;
	private long friendRelationId;
	private String tjrApiKey;
	private int isVip;
	private String vipDesc;
	private String bind_prod_code;
	private int is_show_dy;
	private int verify_status;
	private String verify_msg;
	private String verify_name;
	private String verify_url;

	/**
	 * Leaves every reference field null and every primitive 0 until the setters fill them.
	 */
	public User() {
	}

	/**
	 * Mirrors writeToParcel field by field. For example, if writeToParcel wrote stockAge before
	 * investmentStyle, this reader would take that string's bytes as an int and misread everything
	 * after it.
	 */
	User(Parcel in) {
		// readValue reads the type tag that writeValue wrote, so a null userId comes back as null;
		// Long's class loader is passed for the lookup.
		userId = (Long) in.readValue(Long.class.getClassLoader());
		userAccount = in.readString();
		type = in.readString();
		name = in.readString();
		complaintTip = in.readString();
		sex = in.readString();
		headurl = in.readString();
		headurlLarge = in.readString();
		selfDescription = in.readString();
		purview = in.readString();
		birthday = in.readString();
		profession = in.readString();
		address = in.readString();
		investmentStyle = in.readString();
		// readInt and readLong must match writeInt and writeLong exactly: a long takes 8 bytes and
		// an int 4, so a mismatched width shifts every later field.
		stockAge = in.readInt();
		isFirstLogin = in.readInt();
		friendRelationId = in.readLong();
		tjrApiKey = in.readString();
		isVip = in.readInt();
		vipDesc = in.readString();
		bind_prod_code = in.readString();
		is_show_dy = in.readInt();
		verify_status = in.readInt();
		verify_msg = in.readString();
		verify_name = in.readString();
		verify_url = in.readString();
	}

	/**
	 * 0 says the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeLong can't take a null Long, so writeValue writes a type tag plus the value and
		// lets a null id pass through.
		out.writeValue(userId);
		out.writeString(userAccount);
		out.writeString(type);
		out.writeString(name);
		out.writeString(complaintTip);
		out.writeString(sex);
		out.writeString(headurl);
		out.writeString(headurlLarge);
		out.writeString(selfDescription);
		out.writeString(purview);
		out.writeString(birthday);
		out.writeString(profession);
		out.writeString(address);
		out.writeString(investmentStyle);
		out.writeInt(stockAge);
		out.writeInt(isFirstLogin);
		out.writeLong(friendRelationId);
		out.writeString(tjrApiKey);
		out.writeInt(isVip);
		out.writeString(vipDesc);
		out.writeString(bind_prod_code);
		out.writeInt(is_show_dy);
		out.writeInt(verify_status);
		out.writeString(verify_msg);
		out.writeString(verify_name);
		out.writeString(verify_url);
	}

	/**
	 * May return null; unboxing the result into a long then throws NullPointerException.
	 */
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setComplaintTip(String complaintTip) {
		this.complaintTip = complaintTip;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public void setHeadurlLarge(String headurlLarge) {
		this.headurlLarge = headurlLarge;
	}

	public String getSelfDescription() {
		return selfDescription;
	}

	public void setSelfDescription(String selfDescription) {
		this.selfDescription = selfDescription;
	}

	public String getPurview() {
		return purview;
	}

	public void setPurview(String purview) {
		this.purview = purview;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInvestmentStyle() {
		return investmentStyle;
	}

	public void setInvestmentStyle(String investmentStyle) {
		this.investmentStyle = investmentStyle;
	}

	public int getStockAge() {
		return stockAge;
	}

	public void setStockAge(int stockAge) {
		this.stockAge = stockAge;
	}

	public void setIsFirstLogin(int isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public void setFriendRelationId(long friendRelationId) {
		this.friendRelationId = friendRelationId;
	}

	public void setTjrApiKey(String tjrApiKey) {
		this.tjrApiKey = tjrApiKey;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public String getVipDesc() {
		return vipDesc;
	}

	public void setVipDesc(String vipDesc) {
		this.vipDesc = vipDesc;
	}

	public String getBind_prod_code() {
		return bind_prod_code;
	}

	public void setBind_prod_code(String bind_prod_code) {
		this.bind_prod_code = bind_prod_code;
	}

	public int getIs_show_dy() {
		return is_show_dy;
	}

	public void setIs_show_dy(int is_show_dy) {
		this.is_show_dy = is_show_dy;
	}

	public int getVerify_status() {
		return verify_status;
	}

	public void setVerify_status(int verify_status) {
		this.verify_status = verify_status;
	}

	public String getVerify_msg() {
		return verify_msg;
	}

	public void setVerify_msg(String verify_msg) {
		this.verify_msg = verify_msg;
	}

	public String getVerify_name() {
		return verify_name;
	}

	public void setVerify_name(String verify_name) {
		this.verify_name = verify_name;
	}

	public void setVerify_url(String verify_url) {
		this.verify_url = verify_url;
	}
}
