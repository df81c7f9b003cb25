package com.zenribex.perval.module.mall.model;

import com.lorvario.http.json.JsonBean;

/**
 * One shipping address, filled by ShippingAddressParser from name, phone, province, city, street
 * and addr_id.
 */
public class ShippingAddress implements JsonBean {
	public String consigneeName;
	public String phone;
	public String province;
	public String city;
	public String street;
	public String addressId;
}
