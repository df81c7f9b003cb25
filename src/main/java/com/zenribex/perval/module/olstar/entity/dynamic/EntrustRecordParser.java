/*
 * Converts order (entrust) JSON into EntrustRecord objects, either one at a time through parse or
 * as a list through parseArray, which calls parse for each element in order. Each field is copied
 * only when its inherited presence check passes. Absent keys leave the record's defaults.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.EntrustRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntrustRecordParser extends JsonParser<EntrustRecord> {
	@Override
	public EntrustRecord parse(JSONObject jb) throws JSONException {
		// Returns null for null input, not an empty record.
		if (jb == null) {
			return null;
		}
		EntrustRecord er = new EntrustRecord();
		if(hasValue(jb,"prod_code")){
			er.prodCode = jb.getString("prod_code");
		}
		if(hasValue(jb,"prod_img")){
			er.prodImg = jb.getString("prod_img");
		}
		// entrust_state_value and entrust_bs_value are display strings. Their numeric
		// counterparts, entrust_state and entrust_bs, are read further down, and the two forms are
		// stored independently.
		if(hasValue(jb,"entrust_state_value")){
			er.entrustStateValue = jb.getString("entrust_state_value");
		}

		if(hasValue(jb,"prod_name")){
			er.prodName = jb.getString("prod_name");
		}
		if(hasValue(jb,"entrust_bs_value")){
			er.entrustBsValue = jb.getString("entrust_bs_value");
		}

		// Amounts, time and order number are read as longs. State, done flag, side and digital are
		// read as ints. Only the price is a double.
		if (hasNumber(jb, "entrust_amount")) {
			er.entrustAmount = jb.getLong("entrust_amount");
		}
		if (hasNumber(jb, "business_amount")) {
			er.businessAmount = jb.getLong("business_amount");
		}
		if (hasNumber(jb, "entrust_time")) {
			er.entrustTime = jb.getLong("entrust_time");
		}
		if (hasNumber(jb, "entrust_no")) {
			er.entrustNo = jb.getLong("entrust_no");
		}
		if (hasNumber(jb, "entrust_state")) {
			er.entrustState = jb.getInt("entrust_state");
		}
		if (hasNumber(jb, "is_done")) {
			er.isDone = jb.getInt("is_done");
		}
		if (hasNumber(jb, "entrust_bs")) {
			er.entrustBs = jb.getInt("entrust_bs");
		}
		if (hasNumber(jb, "entrust_price")) {
			er.entrustPrice = jb.getDouble("entrust_price");
		}
		if (hasNumber(jb, "digital")) {
			er.digital = jb.getInt("digital");
		}
		return er;
	}

	@Override
	public DataList<EntrustRecord> parseArray(JSONArray ja)
			throws JSONException {
		if (ja == null) {
			return null;
		}
		DataList<EntrustRecord> er = new DataList<EntrustRecord>();
		// Results keep the array's order. A non-object element makes getJSONObject throw and
		// aborts the whole array.
		for (int i = 0; i < ja.length(); i++) {
			er.add(parse(ja.getJSONObject(i)));
		}
		return er;
	}
}
