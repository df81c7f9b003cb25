/*
 * Turns the server's contract records into ContractEntrustEntity objects. parseContracts walks a
 * JSON array and hands each element to parseContract, which copies the recognised keys onto a new
 * entity; the results are collected in a DataList.
 */
package com.zenribex.perval.module.olstar.contract;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds ContractEntrustEntity objects from the server's JSON contract records, one entity per JSON
 * object.
 */
public class ContractParser extends JsonParser<ContractEntrustEntity> {

	/**
	 * Each field is set only when hasValue from JsonParser accepts its key, so a missing key
	 * leaves the entity's default value. Each key is read with a fixed type (getString, getDouble
	 * or getInt), and a value that cannot be read as that type throws JSONException to the caller.
	 */
	public ContractEntrustEntity parseContract(JSONObject json) throws JSONException {
		ContractEntrustEntity  data = new ContractEntrustEntity();
		
		if (hasValue(json, "entrust_no"))
			data.entrustNo = json.getString("entrust_no");
		
		if (hasValue(json, "user_id"))
			data.userId = json.getString("user_id");
		
		if (hasValue(json, "prod_code"))
			data.prodCode = json.getString("prod_code");
		
		if (hasValue(json, "prod_name"))
			data.prodName = json.getString("prod_name");
		
		if (hasValue(json, "last"))
			data.last = json.getDouble("last");
		 
		if (hasValue(json, "rate"))
			data.rate = json.getDouble("rate");
		
		if (hasValue(json, "pay_bond"))
			data.payBond = json.getDouble("pay_bond");
		
		if (hasValue(json, "entrust_amount"))
			data.entrustAmount = json.getInt("entrust_amount");
		
		if (hasValue(json, "business_amount"))
			data.businessAmount = json.getInt("business_amount");
		
		if (hasValue(json, "entrust_price"))
			data.entrustPrice = json.getDouble("entrust_price");

		if (hasValue(json, "avg_price"))
			data.avgPrice = json.getDouble("avg_price");
		
		if (hasValue(json, "business_fee"))
			data.businessFee = json.getDouble("business_fee");
		
		if (hasValue(json, "entrust_bs"))
			data.entrustBs = json.getInt("entrust_bs");
		
		if (hasValue(json, "contract_bs"))
			data.contractBs = json.getInt("contract_bs");
		
		if (hasValue(json, "tip_value"))
			data.tipValue = json.getString("tip_value");
		
		if (hasValue(json, "profit_rate"))
			data.profitRate = json.getDouble("profit_rate");
		if (hasValue(json, "profit"))
			data.profit = json.getDouble("profit");
		
		if (hasValue(json, "tol_income"))
			data.tolIncome = json.getDouble("tol_income");
		// The key read here is close_hight_price and it fills closeHighPrice; likewise inval_price
		// fills invalidPrice below, so renaming a field does not change the key it is read from.
		if (hasValue(json, "close_hight_price"))
			data.closeHighPrice = json.getDouble("close_hight_price");
		
		if (hasValue(json, "close_low_price"))
			data.closeLowPrice = json.getDouble("close_low_price");
		
		if (hasValue(json, "settle_time"))
			data.settleTime = json.getString("settle_time");
		
		if (hasValue(json, "inval_price"))
			data.invalidPrice = json.getDouble("inval_price");
		
		if (hasValue(json, "done_state"))
			data.doneState = json.getInt("done_state");
		
		if (hasValue(json, "take_id"))
			data.takeId = json.getString("take_id");
		if (hasValue(json, "time"))
			data.time = json.getString("time");
		return data;
	}

	public DataList<ContractEntrustEntity> parseContracts(JSONArray json) throws JSONException {
		// A null or empty array gives null rather than an empty list, so callers must check for
		// null.
		if (json == null || json.length() == 0) {
			return null;
		}
		DataList<ContractEntrustEntity> dataList = new DataList<ContractEntrustEntity>();

		int count = json.length();

		// Order is kept: element i becomes list entry i. An element that is not a JSON object
		// makes getJSONObject throw, and the whole list is abandoned.
		for (int i = 0; i < count; i++) {
			ContractEntrustEntity contract = parseContract(json.getJSONObject(i));
			dataList.add(contract);
		}

		return dataList;
	}

}
