/*
 * Converts holding (position) JSON into OLStarPositionEntity objects. parseArray calls parse for
 * each array element in order, and parse copies each known key only after the inherited hasNumber
 * or hasValue check passes. A payload lacking a key leaves that field at the entity's default, so
 * partial responses still produce an object. Nothing is computed here: ratios, balances and prices
 * are stored exactly as sent.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.OLStarPositionEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionParser extends JsonParser<OLStarPositionEntity>{

	@Override
	public OLStarPositionEntity parse(JSONObject jb) throws JSONException {
		// Null input returns null rather than an empty position.
		if(jb == null){
			return null;
		}
		
		OLStarPositionEntity pos = new OLStarPositionEntity();
		
		if(hasValue(jb,"prod_code")){
			pos.prodCode = jb.getString("prod_code");
		}
		if(hasValue(jb,"prod_img")){
			pos.prodImg = jb.getString("prod_img");
		}
		if(hasValue(jb,"prod_name")){
			pos.prodName = jb.getString("prod_name");
		}
		// hold_amount and frozen_amount are read with getInt. A count beyond int range would not
		// fit these fields.
		if(hasNumber(jb,"hold_amount")){
			pos.holdAmount = jb.getInt("hold_amount");
		}
		if(hasNumber(jb,"frozen_amount")){
			pos.frozenAmount = jb.getInt("frozen_amount");
		}
		// Monetary values and ratios are read as doubles, for example profit_ratio of 0.15 stays
		// 0.15. No figure here is recomputed from the others.
		if(hasNumber(jb,"market_value")){
			pos.marketValue = jb.getDouble("market_value");
		}
		if(hasNumber(jb,"last_price")){
			pos.lastPrice = jb.getDouble("last_price");
		}
		if(hasNumber(jb,"cost_price")){
			pos.costPrice = jb.getDouble("cost_price");
		}
		if(hasNumber(jb,"income_balance")){
			pos.incomeBalance = jb.getDouble("income_balance");
		}
		if(hasNumber(jb,"profit_ratio")){
			pos.profitRatio = jb.getDouble("profit_ratio");
		}
		if(hasNumber(jb,"buy_balance")){
			pos.buyBalance = jb.getDouble("buy_balance");
		}
		if(hasNumber(jb,"sell_balance")){
			pos.sellBalance = jb.getDouble("sell_balance");
		}
		if(hasNumber(jb,"red_cash")){
			pos.redCash = jb.getDouble("red_cash");
		}
		// URLs, tips and the two update times are kept as the strings sent. Nothing is parsed as a
		// date or link.
		if(hasValue(jb,"red_cash_url")){
			pos.redCashUrl = jb.getString("red_cash_url");
		}
		if(hasValue(jb,"update_ch_time")){
			pos.updateChTime = jb.getString("update_ch_time");
		}
		if(hasValue(jb,"update_db_time")){
			pos.updateDbTime = jb.getString("update_db_time");
		}
		if(hasValue(jb,"auto_price_tip")){
			pos.autoPriceTip = jb.getString("auto_price_tip");
		}
		if(hasValue(jb,"auto_price_url")){
			pos.autoPriceUrl = jb.getString("auto_price_url");
		}
		// The remaining amount fields are read as ints, like hold_amount. agent_user_id is the
		// only long in this parser.
		if(hasNumber(jb,"loan_amount")){
			pos.loanAmount = jb.getInt("loan_amount");
		}
		if(hasNumber(jb,"exe_amount")){
			pos.exeAmount = jb.getInt("exe_amount");
		}
		if(hasNumber(jb,"verify_ch_amount")){
			pos.verifyChAmount = jb.getInt("verify_ch_amount");
		}
		if(hasNumber(jb,"db_business_amount")){
			pos.dbBusinessAmount = jb.getInt("db_business_amount");
		}
		if(hasNumber(jb,"db_entrust_frozen_amount")){
			pos.dbEntrustFrozenAmount = jb.getInt("db_entrust_frozen_amount");
		}
		if(hasNumber(jb,"sell_amount")){
			pos.sellAmount = jb.getInt("sell_amount");
		}
		if(hasNumber(jb,"agent_user_id")){
			pos.agentUserId = jb.getLong("agent_user_id");
		}
		if(hasNumber(jb,"hold_balance")){
			pos.holdBalance = jb.getDouble("hold_balance");
		}
		if(hasNumber(jb,"auto_price")){
			pos.autoPrice = jb.getDouble("auto_price");
		}
		
		
		// total_cost_price is stored separately from cost_price above. Neither field is derived
		// from the other.
		if(hasNumber(jb,"total_cost_price")){
			pos.totalCostPrice = jb.getDouble("total_cost_price");
		}
		
		if(hasNumber(jb,"day_rent")){
			pos.dayRent = jb.getDouble("day_rent");
		}
		
		return pos;
	}

	@Override
	public DataList<OLStarPositionEntity> parseArray(JSONArray ja)
			throws JSONException {
		if(ja == null){
			return null;
		}
		DataList<OLStarPositionEntity> positions = new DataList<OLStarPositionEntity>();
		// The list keeps the array's order. An empty array gives an empty list, and a non-object
		// element makes getJSONObject throw, failing the whole call.
		for(int i = 0; i < ja.length(); i++){
			positions.add(parse(ja.getJSONObject(i)));
		}
		return positions;
	}

}
