/*
 * Builds PreSaleProduct instances for the presale list from JSON, testing each key with hasValue
 * before reading it so that missing keys leave the defaults. parseList maps an array to a DataList
 * in order and returns null for a null or empty array.
 */
package com.zenribex.perval.module.olstar.presale.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;

public class PreSaleProductParser extends JsonParser<PreSaleProduct> {
    @Override
    public PreSaleProduct parse(JSONObject jsonObject) throws JSONException {
        PreSaleProduct product = new PreSaleProduct();
        // JSON keys differ from field names here: prod_name fills name, prod_code fills code and
        // prod_img fills imgUrl.
        if (hasValue(jsonObject, "prod_name")) {
            product.name = jsonObject.getString("prod_name");
        }
        if (hasValue(jsonObject, "prod_code")) {
            product.code = jsonObject.getString("prod_code");
        }
        if (hasValue(jsonObject, "prod_img")) {
            product.imgUrl = jsonObject.getString("prod_img");
        }
        if (hasValue(jsonObject, "create_time")) {
            product.createTime = jsonObject.getString("create_time");
        }
        if (hasValue(jsonObject, "price")) {
            product.price = jsonObject.getDouble("price");
        }
        if (hasValue(jsonObject, "presale_id")) {
            product.presaleId = jsonObject.getLong("presale_id");
        }
        // sale_amount and tol_amount feed the remaining count, tolAmount minus saleAmount, shown
        // by the adapter and the timer. A missing one counts as 0.
        if (hasValue(jsonObject, "sale_amount")) {
            product.saleAmount = jsonObject.getInt("sale_amount");
        }
        if (hasValue(jsonObject, "tol_amount")) {
            product.tolAmount = jsonObject.getInt("tol_amount");
        }
        // Without is_suc, isSuc stays 0, which OlstarPresaleAdapter treats as an ongoing presale,
        // using endTime to decide on a countdown.
        if (hasValue(jsonObject, "is_suc")) {
            product.isSuc = jsonObject.getInt("is_suc");
        }
        if (hasValue(jsonObject, "end_time")) {
            product.endTime = jsonObject.getString("end_time");
        }
        if (hasValue(jsonObject, "done_time")) {
            product.doneTime = jsonObject.getString("done_time");
        }
        return product;
    }

    public DataList<PreSaleProduct> parseList(JSONArray jsonArray) throws JSONException {
        if (null == jsonArray || jsonArray.length() == 0) {
            return null;
        }
        DataList<PreSaleProduct> list = new DataList<PreSaleProduct>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            list.add(parse(obj));
        }
        return list;
    }
}
