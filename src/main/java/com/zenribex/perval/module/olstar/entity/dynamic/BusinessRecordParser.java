/*
 * Maps trade-record JSON onto BusinessRecord objects, and a JSON array onto a DataList of them in
 * the same order. Every key is copied only after an inherited hasValue or hasNumber check passes,
 * so partial payloads parse and absent fields keep the record's defaults. Several facts arrive as
 * a numeric code plus a "_value" string (business_state, entrust_bs, force_user_id). The two
 * halves of each pair are read separately and never checked against each other.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.BusinessRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessRecordParser extends JsonParser<BusinessRecord> {

	@Override
	public BusinessRecord parse(JSONObject jb) throws JSONException {

		// A null object yields null rather than an empty record, so anything reading the result
		// must check for null.
		if (jb == null) {
			return null;
		}
		
		BusinessRecord br = new BusinessRecord();
		if(hasValue(jb,"prod_code")){
			br.prodCode = jb.getString("prod_code");
		}
		if(hasValue(jb,"prod_img")){
			br.prodImg = jb.getString("prod_img");
		}
		if(hasValue(jb,"prod_name")){
			br.prodName = jb.getString("prod_name");
		}
		if(hasValue(jb,"business_state_value")){
			br.businessStateValue = jb.getString("business_state_value");
		}

		// business_time, force_user_id and business_amount are read through getLong. Their check
		// is hasValue, the same one the string fields above use.
		if (hasValue(jb, "business_time")) {
			br.businessTime = jb.getLong("business_time");
		}

		if (hasValue(jb, "force_user_id")) {
			br.forceUserId = jb.getLong("force_user_id");
		}

		if (hasValue(jb, "force_user_id_value")) {
			br.forceUserIdValue = jb.getString("force_user_id_value");
		}

		if (hasValue(jb, "business_amount")) {
			br.businessAmount = jb.getLong("business_amount");
		}

		// Prices, fees, balances and rent are read as doubles, so a value such as 12.5 keeps its
		// fraction. Ids, numbers and amounts go through getLong, and states and flags through
		// getInt.
		if (hasNumber(jb, "business_price")) {
			br.businessPrice = jb.getDouble("business_price");
		}
		
		if (hasNumber(jb, "business_fee")) {
			br.businessFee = jb.getDouble("business_fee");
		}
		
		if (hasNumber(jb, "business_state")) {
			br.businessState = jb.getInt("business_state");
		}

		if (hasNumber(jb, "business_no")) {
			br.businessNo = jb.getLong("business_no");
		}

		if (hasNumber(jb, "user_id")) {
			br.userId = jb.getLong("user_id");
		}

		if (hasNumber(jb, "entrust_no")) {
			br.entrustNo = jb.getLong("entrust_no");
		}

		if (hasNumber(jb, "entrust_bs")) {
			br.entrustBs = jb.getInt("entrust_bs");
		}

		if (hasNumber(jb, "force_is_hidden")) {
			br.forceIsHidden = jb.getInt("force_is_hidden");
		}

		if (hasNumber(jb, "entrust_price")) {
			br.entrustPrice = jb.getDouble("entrust_price");
		}
		

		if (hasNumber(jb, "business_balance")) {
			br.businessBalance = jb.getDouble("business_balance");
		}
		
		if (hasNumber(jb, "buy_sale_fee")) {
			br.buySaleFee = jb.getDouble("buy_sale_fee");
		}

		if (hasValue(jb, "entrust_bs_value")) {
			br.entrustBsValue = jb.getString("entrust_bs_value");
		}
		
		// business_time_millis is stored as text beside the long business_time. Neither field is
		// derived from the other.
		if (hasValue(jb, "business_time_millis")) {
			br.businessTimeMillis = jb.getString("business_time_millis");
		}
		
		if (hasValue(jb, "node_name")) {
			br.nodeName = jb.getString("node_name");
		}
		
		if (hasNumber(jb, "business_rent")) {
			br.businessRent = jb.getDouble("business_rent");
		}
		
		if (hasNumber(jb, "business_type")) {
			br.businessType = jb.getInt("business_type");
		}

		if (hasNumber(jb, "digital")) {
			br.digital = jb.getInt("digital");
		}

		return br;
	}

	@Override
	public DataList<BusinessRecord> parseArray(JSONArray ja)
			throws JSONException {
		if (ja == null) {
			return null;
		}
		DataList<BusinessRecord> br = new DataList<BusinessRecord>();
		// Each element passes through parse in index order, and an empty array returns an empty
		// list. A non-object element makes getJSONObject throw, and the whole list is lost.
		for (int i = 0; i < ja.length(); i++) {
			br.add(parse(ja.getJSONObject(i)));
		}
		return br;
	}

}
