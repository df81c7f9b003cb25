/*
 * Builds a ShippingAddress from one address object. It maps name to consigneeName and addr_id to
 * addressId, and copies the other keys into fields of the same name.
 */
package com.zenribex.perval.module.mall.model.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.mall.model.ShippingAddress;

public class ShippingAddressParser extends JsonParser<ShippingAddress>{

	@Override
	public ShippingAddress parse(JSONObject obj) throws JSONException {
		ShippingAddress entity = new ShippingAddress();
		if (hasValue(obj, "name")) {
			entity.consigneeName = obj.getString("name");
		}
		if (hasValue(obj, "phone")) {
			entity.phone = obj.getString("phone");
		}
		if (hasValue(obj, "province")) {
			entity.province = obj.getString("province");
		}
		if (hasValue(obj, "city")) {
			entity.city = obj.getString("city");
		}
		if (hasValue(obj, "street")) {
			entity.street = obj.getString("street");
		}
		// The id is read as a string, so a numeric addr_id arrives as its text form.
		if (hasValue(obj, "addr_id")) {
			entity.addressId = obj.getString("addr_id");
		}
		return entity;
	}

}
