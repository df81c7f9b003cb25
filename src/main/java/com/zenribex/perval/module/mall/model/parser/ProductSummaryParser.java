/*
 * Parses a product summary whose goods_list and auction_list arrays both become GoodsItem lists,
 * with a separate item parser for each array. parse reads the product's own fields and hands each
 * array to its list helper. That helper then passes each element to the matching item parser.
 */
package com.zenribex.perval.module.mall.model.parser;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.mall.model.GoodsItem;
import com.zenribex.perval.module.mall.model.ProductSummary;

public class ProductSummaryParser extends JsonParser<ProductSummary> {

	@Override
	public ProductSummary parse(JSONObject obj) throws JSONException {
		ProductSummary entity = new ProductSummary();
		if(hasValue(obj, "prod_code"))
			entity.prodCode = obj.getString("prod_code");
		if(hasValue(obj, "prod_img"))
			entity.prodImg = obj.getString("prod_img");
		if(hasValue(obj, "prod_name"))
			entity.prodName = obj.getString("prod_name");
		if(hasValue(obj, "goods_count"))
			entity.goodsCount = obj.getInt("goods_count");
		if(hasValue(obj, "auction_count"))
			entity.auctionCount = obj.getInt("auction_count");
		// getJSONArray throws JSONException if goods_list is present but is not an array.
		if(hasValue(obj, "goods_list"))
			entity.goodsList = parseGoodsItems(obj.getJSONArray("goods_list"));
		if(hasValue(obj, "auction_list"))
			entity.auctionList = parseAuctionItems(obj.getJSONArray("auction_list"));
		return entity;
	}
	
	/**
	 * Returns null for a null or empty array, so an empty goods_list leaves goodsList null, just
	 * as a missing one does.
	 */
	private DataList<GoodsItem> parseGoodsItems(JSONArray array) throws JSONException {
    	DataList<GoodsItem> entities=null;
        if(null!=array&&array.length()!=0) {
        	entities=new DataList<GoodsItem>();
        	for(int i=0, len=array.length(); i<len; i++)
        		entities.add(parseGoodsItem(array.getJSONObject(i)));
        }
        return entities;
    }
	
	/**
	 * Reads goods_id, goods_name, goods_cover_img, pay_card, sale_type, order_num and prod_code.
	 * act_info is not read, so actInfo stays null for summary goods.
	 */
	private GoodsItem parseGoodsItem(JSONObject obj) throws JSONException {
		GoodsItem entity = new GoodsItem();
		if(hasValue(obj, "goods_id"))
			entity.goodsId = obj.getLong("goods_id");
		if(hasValue(obj, "goods_name"))
			entity.goodsName = obj.getString("goods_name");
		if(hasValue(obj, "goods_cover_img"))
			entity.goodsCoverImg = obj.getString("goods_cover_img");
		if(hasValue(obj, "pay_card"))
			entity.payCard = obj.getLong("pay_card");
		if(hasValue(obj, "sale_type"))
			entity.saleType = obj.getInt("sale_type");
		if(hasValue(obj, "order_num"))
			entity.orderNum = obj.getInt("order_num");
		// A missing prod_code is only logged; the field keeps null and parsing goes on.
		if(hasValue(obj, "prod_code")) {
			entity.prodCode = obj.getString("prod_code");
			if (entity.prodCode == null) {
				Log.d("153", "in Parser entity.prod_code is null");
			}
		}
		else {
			Log.d("153", "in Parser prod_code is null");
		}
		return entity;
	}
	
	/**
	 * Applies the same null-for-empty rule as parseGoodsItems, but sends each element to
	 * parseAuctionItem.
	 */
	private DataList<GoodsItem> parseAuctionItems(JSONArray array) throws JSONException {
		DataList<GoodsItem> entities=null;
	    if(null!=array&&array.length()!=0) {
	    	entities=new DataList<GoodsItem>();
	    	for(int i=0, len=array.length(); i<len; i++)
	            entities.add(parseAuctionItem(array.getJSONObject(i)));
	    }
	    return entities;
	}
	
	/**
	 * Auction entries read only goods_id, goods_name, goods_cover_img, pay_card, prod_code and
	 * order_num. sale_type is never read, so saleType stays 0 for every item in auctionList.
	 */
	private GoodsItem parseAuctionItem(JSONObject obj) throws JSONException {
		GoodsItem entity = new GoodsItem();
		if(hasValue(obj, "goods_id"))
			entity.goodsId = obj.getLong("goods_id");
		if(hasValue(obj, "goods_name"))
			entity.goodsName = obj.getString("goods_name");
		if(hasValue(obj, "goods_cover_img"))
			entity.goodsCoverImg = obj.getString("goods_cover_img");
		if(hasValue(obj, "pay_card"))
			entity.payCard = obj.getLong("pay_card");
		if(hasValue(obj, "prod_code"))
			entity.prodCode = obj.getString("prod_code");
		if(hasValue(obj, "order_num"))
			entity.orderNum = obj.getInt("order_num");
		return entity;
	}

}
