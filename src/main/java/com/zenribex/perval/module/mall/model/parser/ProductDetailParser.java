/*
 * Fills a ProductDetail from one product JSON object, then splits its file_url image array into
 * large and small URL lists. Scalar fields are read only when hasValue reports their key.
 */
package com.zenribex.perval.module.mall.model.parser;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.mall.model.ProductDetail;

public class ProductDetailParser extends JsonParser<ProductDetail> {

	@Override
	public ProductDetail parse(JSONObject obj) throws JSONException {
		ProductDetail entity = new ProductDetail();
		if (hasValue(obj, "prod_name")) {
			entity.prodName = obj.getString("prod_name");
		}
		if (hasValue(obj, "prod_img")) {
			entity.prodImg = obj.getString("prod_img");
		}
		if (hasValue(obj, "goods_desc")) {
			entity.goodsDesc = obj.getString("goods_desc");
		}
		if (hasValue(obj, "pay_card")) {
			entity.payCard = obj.getLong("pay_card");
		}
		if (hasValue(obj, "order_num")) {
			entity.orderNum = obj.getInt("order_num");
		}
		if (hasValue(obj, "goods_cover_img")) {
			entity.goodsCoverImg = obj.getString("goods_cover_img");
		}
		if (hasValue(obj, "goods_name")) {
			entity.goodsName = obj.getString("goods_name");
		}
		// The raw file_url text is kept as it is, and the same value is parsed again below into
		// the URL lists.
		if (hasValue(obj, "file_url")) {
			entity.fileUrl = obj.getString("file_url");
		}
		if (hasValue(obj, "goods_id")) {
			// Read as a string, to match ProductDetail's String goodsId.
			entity.goodsId = obj.getString("goods_id");
		}
		if (hasValue(obj, "auc_status")) {
			entity.aucStatus = obj.getInt("auc_status");
		}
		if (hasValue(obj, "prod_code")) {
			entity.prodCode = obj.getString("prod_code");
		}
		if (hasValue(obj, "amount")) {
			entity.amount = obj.getInt("amount");
		}
		if (hasValue(obj, "auc_curr_card")) {
			entity.aucCurrCard = obj.getLong("auc_curr_card");
		}
		// file_url holds a JSON array of {max_url, min_url} image entries
		if (hasValue(obj, "file_url")) {
			// The value is read as text and reparsed, so file_url may arrive either as a JSON
			// array or as a string holding one. Text that is not a JSON array throws
			// JSONException.
			String array = obj.getString("file_url");
			Log.d("153", "array == " + array);
			JSONArray jsonArray = new JSONArray(array);
			// Both lists are created fresh whenever file_url is present, so an empty array gives
			// two empty lists, while a missing file_url leaves both null.
			entity.maxUrls = new ArrayList<String>();
			entity.minUrls = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is also taken as text and parsed as an object, so it must be a JSON
				// object or a string holding one.
				String per = jsonArray.getString(i);
				JSONObject perObj = new JSONObject(per);
				// The two lists are filled separately. For
				// [{"max_url":"a","min_url":"b"},{"max_url":"c"}], maxUrls is [a, c] and minUrls
				// is [b], so the indexes line up only when every entry has both keys.
				if (hasValue(perObj, "max_url")) {
					entity.maxUrls.add(perObj.getString("max_url"));
				}
				if (hasValue(perObj, "min_url")) {
					entity.minUrls.add(perObj.getString("min_url"));
				}
			}
		}
		return entity;
	}

}
