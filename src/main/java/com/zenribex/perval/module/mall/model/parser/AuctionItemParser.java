/*
 * Maps an auction listing's snake_case JSON keys onto AuctionItem fields, and offers a list form
 * that parses each array element the same way. Fields whose key hasValue rejects keep Java
 * defaults: null for strings and 0 for numbers.
 */
package com.zenribex.perval.module.mall.model.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.mall.model.AuctionItem;

public class AuctionItemParser extends JsonParser<AuctionItem> {

	@Override
	public AuctionItem parse(JSONObject obj) throws JSONException {
		AuctionItem entity = new AuctionItem();
		if (hasValue(obj, "goods_name")) {
			entity.goodsName = obj.getString("goods_name");
		}
		if (hasValue(obj, "prod_img")) {
			entity.prodImg = obj.getString("prod_img");
		}
		if (hasValue(obj, "goods_cover_img")) {
			entity.goodsCoverImg = obj.getString("goods_cover_img");
		}
		if (hasValue(obj, "pay_card")) {
			// getLong throws JSONException when the value cannot be read as a number. That ends
			// the whole item and, through parseList, the whole list.
			entity.payCard = obj.getLong("pay_card");
		}
		// Times and the delay are stored as raw strings, so their format is whatever the server
		// sends.
		if (hasValue(obj, "create_time")) {
			entity.createTime = obj.getString("create_time");
		}
		if (hasValue(obj, "auc_end_time")) {
			entity.aucEndTime = obj.getString("auc_end_time");
		}
		if (hasValue(obj, "now_refresh_time")) {
			entity.nowRefreshTime = obj.getString("now_refresh_time");
		}
		if (hasValue(obj, "auc_time_delay")) {
			entity.aucTimeDelay = obj.getString("auc_time_delay");
		}
		if (hasValue(obj, "order_num")) {
			entity.orderNum = obj.getInt("order_num");
		}
		if (hasValue(obj, "goods_id")) {
			entity.goodsId = obj.getLong("goods_id");
		}
		if (hasValue(obj, "prod_name")) {
			entity.prodName = obj.getString("prod_name");
		}
		if (hasValue(obj, "prod_code")) {
			entity.prodCode = obj.getString("prod_code");
		}
		if (hasValue(obj, "auc_curr_card")) {
			entity.aucCurrCard = obj.getLong("auc_curr_card");
		}
		if (hasValue(obj, "auc_curr_name")) {
			entity.aucCurrName = obj.getString("auc_curr_name");
		}
		// An absent auc_status leaves 0, which callers cannot tell apart from a real status of 0.
		if (hasValue(obj, "auc_status")) {
			entity.aucStatus = obj.getInt("auc_status");
		}
		return entity;
	}

	/**
	 * Returns null for a null or empty array, so callers must check for null before reading a
	 * size. For two elements the result holds two items in the same order.
	 */
	public DataList<AuctionItem> parseList(JSONArray array) throws JSONException {
		DataList<AuctionItem> entities=null;
        if(null!=array&&array.length()!=0) {
        	entities=new DataList<AuctionItem>();
        	for(int i=0, len=array.length(); i<len; i++)
	            entities.add(parse(array.getJSONObject(i)));
        }
        return entities;
	}

}
