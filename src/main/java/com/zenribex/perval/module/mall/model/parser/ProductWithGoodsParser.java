/*
 * Parses products that carry a nested goods array, turning each product into a ProductWithGoods
 * and each nested element into a GoodsItem. parseList walks the outer array and parse reads one
 * product. parseGoodsItems then walks that product's goods array through parseGoodsItem, and each
 * step logs under the same tag.
 */
package com.zenribex.perval.module.mall.model.parser;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.mall.model.GoodsItem;
import com.zenribex.perval.module.mall.model.ProductWithGoods;

public class ProductWithGoodsParser extends JsonParser<ProductWithGoods> {

	@Override
	public ProductWithGoods parse(JSONObject obj) throws JSONException {
		ProductWithGoods entity = new ProductWithGoods();
		// Logged once for each product parsed.
		Log.d("153", "in Parse excuted");
		if (hasValue(obj, "prod_img")) {
			entity.prodImg = obj.getString("prod_img");
		}
		if (hasValue(obj, "prod_name")) {
			entity.prodName = obj.getString("prod_name");
		}
		if (hasValue(obj, "prod_code")) {
			entity.prodCode = obj.getString("prod_code");
		}
		// An empty goods array gives a null goods list, the same as when the key is absent.
		if (hasValue(obj, "goods")) {
			entity.goods = parseGoodsItems(obj.getJSONArray("goods"));
		}
		return entity;
	}
	
	/**
	 * Reads all eight GoodsItem fields, including act_info, which ProductSummaryParser never
	 * reads.
	 */
	private GoodsItem parseGoodsItem(JSONObject obj) throws JSONException {
		GoodsItem entity = new GoodsItem();
		if(hasValue(obj, "prod_code"))
			entity.prodCode = obj.getString("prod_code");
		if(hasValue(obj, "goods_cover_img"))
			entity.goodsCoverImg = obj.getString("goods_cover_img");
		if(hasValue(obj, "goods_name"))
			entity.goodsName = obj.getString("goods_name");
		if(hasValue(obj, "pay_card"))
			entity.payCard = obj.getLong("pay_card");
		if(hasValue(obj, "act_info"))
			entity.actInfo = obj.getString("act_info");
		if(hasValue(obj, "order_num"))
			entity.orderNum = obj.getInt("order_num");
		if(hasValue(obj, "goods_id"))
			entity.goodsId = obj.getLong("goods_id");
		if(hasValue(obj, "sale_type"))
			entity.saleType = obj.getInt("sale_type");
		return entity;
	}
	
	/**
	 * Returns null for a null or empty array; otherwise one item per element in order. Elements
	 * that are not objects throw JSONException.
	 */
	private DataList<GoodsItem> parseGoodsItems(JSONArray array) throws JSONException {
    	DataList<GoodsItem> entities=null;
        if(null!=array&&array.length()!=0) {
            Log.d("153", "in Parser innerArray size " + array.length());
        	entities=new DataList<GoodsItem>();
        	for(int i=0, len=array.length(); i<len; i++) {
        		Log.d("153", "153Test");
        		entities.add(parseGoodsItem(array.getJSONObject(i)));
        	}
        }
        return entities;
    }

	/**
	 * For an outer array of two products with three goods and zero goods, the result holds two
	 * entries, and the second has a null goods list.
	 */
	public DataList<ProductWithGoods> parseList(JSONArray array) throws JSONException {
		DataList<ProductWithGoods> entities=null;
        if(null!=array&&array.length()!=0) {
            Log.d("153", "in Parser array size " + array.length());
        	entities=new DataList<ProductWithGoods>();
        	for(int i=0, len=array.length(); i<len; i++)
	            entities.add(parse(array.getJSONObject(i)));
        }
        return entities;
	}

}
