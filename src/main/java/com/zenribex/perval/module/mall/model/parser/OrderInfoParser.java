/*
 * Builds OrderInfo objects from order JSON, either one object or a whole array. Each field is set
 * only when hasValue reports its key.
 */
package com.zenribex.perval.module.mall.model.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.mall.model.OrderInfo;

public class OrderInfoParser extends JsonParser<OrderInfo>{

	@Override
	public OrderInfo parse(JSONObject obj) throws JSONException {
		OrderInfo entity = new OrderInfo();
		if (hasValue(obj, "order_id")) {
			// Stored as a boxed Long, so a missing order_id stays null rather than 0.
			entity.orderId = obj.getLong("order_id");
		}
		if (hasValue(obj, "goods_id")) {
			entity.goodsId = obj.getLong("goods_id");
		}
		if (hasValue(obj, "prod_code")) {
			entity.prodCode = obj.getString("prod_code");
		}
		if (hasValue(obj, "goods_cover_img")) {
			entity.goodsCoverImg = obj.getString("goods_cover_img");
		}
		if (hasValue(obj, "goods_name")) {
			entity.goodsName = obj.getString("goods_name");
		}
		// pay_amount, pay_card and pay_tol_card are each read on their own; nothing here derives
		// one from the others.
		if (hasValue(obj, "pay_amount")) {
			entity.payAmount = obj.getLong("pay_amount");
		}
		if (hasValue(obj, "pay_card")) {
			entity.payCard = obj.getLong("pay_card");
		}
		if (hasValue(obj, "prod_name")) {
			entity.prodName = obj.getString("prod_name");
		}
		if (hasValue(obj, "pay_tol_card")) {
			entity.payTolCard = obj.getLong("pay_tol_card");
		}
		if (hasValue(obj, "is_done")) {
			entity.isDone = obj.getInt("is_done");
		}
		// Kept as a string here, but the load-more listener passes it to Long.parseLong, so it
		// must hold plain digits for paging to work.
		if (hasValue(obj, "create_time")) {
			entity.createTime = obj.getString("create_time");
		}
		if (hasValue(obj, "sale_type")) {
			entity.saleType = obj.getInt("sale_type");
		}
		if (hasValue(obj, "express_no")) {
			entity.expressNo = obj.getString("express_no");
		}
		return entity;
	}

	/**
	 * Returns null for a null or empty array; otherwise one OrderInfo per element, in array order.
	 */
	public DataList<OrderInfo> parseList(JSONArray array) throws JSONException {
		DataList<OrderInfo> entities=null;
        if(null!=array&&array.length()!=0) {
        	entities=new DataList<OrderInfo>();
        	for(int i=0, len=array.length(); i<len; i++)
	            entities.add(parse(array.getJSONObject(i)));
        }
        return entities;
	}

}
