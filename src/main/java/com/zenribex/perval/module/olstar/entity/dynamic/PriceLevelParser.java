/*
 * Reads price levels into OrderBookLevel objects. In each object, "pr" fills price as a double and
 * "sl" fills amount as a long.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.OrderBookLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceLevelParser extends JsonParser<OrderBookLevel>{

	@Override
	public OrderBookLevel parse(JSONObject jb) throws JSONException {
		// This parse has no null check before the field reads. In parseArray each element comes
		// from getJSONObject, which throws on a non-object rather than returning null.
		OrderBookLevel po = new OrderBookLevel();
		if(hasNumber(jb, "pr")){
			po.price = jb.getDouble("pr");
		}
		
		if(hasNumber(jb, "sl")){
			po.amount = jb.getLong("sl");
		}
		return po;
	}

	@Override
	public DataList<OrderBookLevel> parseArray(JSONArray ja) throws JSONException {
		if(ja == null){
			return null;
		}
		DataList<OrderBookLevel> pos = new DataList<OrderBookLevel>();
		// Levels keep the array's order, and an empty array gives an empty list.
		for(int i = 0; i < ja.length(); i++){
			pos.add(parse(ja.getJSONObject(i)));
		}
		return pos;
	}

}
