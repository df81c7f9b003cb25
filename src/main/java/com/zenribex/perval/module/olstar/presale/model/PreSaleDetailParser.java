/*
 * Reads a presale detail from JSON in two separate steps. parse fills the scalar fields from
 * snake_case keys, and parseTopFiles fills topFiles and buyers. A caller that needs both must call
 * parse first and then pass its result to parseTopFiles.
 */
package com.zenribex.perval.module.olstar.presale.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.parser.ExtendParser;

public class PreSaleDetailParser extends JsonParser<PreSaleDetail> {
	@Override
	public PreSaleDetail parse(JSONObject jsonObject) throws JSONException {
		PreSaleDetail detail = new PreSaleDetail();
		if (hasValue(jsonObject, "prod_code")) {
			detail.prodCode = jsonObject.getString("prod_code");
		}
		if (hasValue(jsonObject, "prod_name")) {
			detail.prodName = jsonObject.getString("prod_name");
		}
		if (hasValue(jsonObject, "prod_img")) {
			detail.prodImg = jsonObject.getString("prod_img");
		}
		if (hasValue(jsonObject, "price")) {
			detail.price = jsonObject.getDouble("price");
		}
		if (hasValue(jsonObject, "brief")) {
			detail.brief = jsonObject.getString("brief");
		}
		if (hasValue(jsonObject, "tol_amount")) {
			detail.tolAmount = jsonObject.getInt("tol_amount");
		}
		if (hasValue(jsonObject, "sale_amount")) {
			detail.saleAmount = jsonObject.getInt("sale_amount");
		}
		if (hasValue(jsonObject, "end_time")) {
			detail.endTime = jsonObject.getString("end_time");
		}
		// A missing is_suc leaves isSuc at 0, as with every other numeric field here.
		if (hasValue(jsonObject, "is_suc")) {
			detail.isSuc = jsonObject.getInt("is_suc");
		}
        if (hasValue(jsonObject, "max_amount")) {
            detail.maxAmount = jsonObject.getInt("max_amount");
        }
		return detail;
	}

	public void parseTopFiles(PreSaleDetail detail, JSONObject object) throws JSONException{
		if (hasValue(object, "topFiles")) {
			detail.topFiles = object.getString("topFiles");
			// buyers holds the ExtendItem list that ExtendParser builds from the same topFiles
			// key. When the key is absent, neither field changes.
			ExtendParser parser = new ExtendParser();
			detail.buyers = parser.parseList(object.getJSONArray("topFiles"));
		}
	}
}
