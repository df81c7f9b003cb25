/*
 * Converts JSON objects into PreSaleOrder instances. Numeric fields are read only when hasNumber
 * accepts the key, and text fields only when hasValue does, so a missing key leaves 0, 0.0 or null
 * in place. parseList applies parse to each array element in order.
 */
package com.zenribex.perval.module.olstar.presale.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;

public class PreSaleOrderParser extends JsonParser<PreSaleOrder> {
    @Override
    public PreSaleOrder parse(JSONObject jsonObject) throws JSONException {
        PreSaleOrder order = new PreSaleOrder();
        // Snake_case keys map to camelCase fields, for example presale_id to presaleId.
        if (hasNumber(jsonObject, "id")) {
            order.id = jsonObject.getLong("id");
        }
        if (hasNumber(jsonObject, "presale_id")) {
            order.presaleId = jsonObject.getLong("presale_id");
        }
        if (hasNumber(jsonObject, "user_id")) {
            order.userId = jsonObject.getLong("user_id");
        }
        // amount and is_suc are read with getInt. An absent is_suc therefore reads as 0, which
        // OlstarPositionsAdapter shows as the in-progress state.
        if (hasNumber(jsonObject, "amount")) {
            order.amount = jsonObject.getInt("amount");
        }
        if (hasNumber(jsonObject, "is_suc")) {
            order.isSuc = jsonObject.getInt("is_suc");
        }
        if (hasNumber(jsonObject, "c_code")) {
            order.cCode = jsonObject.getInt("c_code");
        }
        // balance and price are separate doubles, and the positions list displays balance.
        if (hasNumber(jsonObject, "balance")) {
            order.balance = jsonObject.getDouble("balance");
        }
        if (hasNumber(jsonObject, "price")) {
            order.price = jsonObject.getDouble("price");
        }
        if (hasValue(jsonObject, "prod_code")) {
            order.prodCode = jsonObject.getString("prod_code");
        }
        if (hasValue(jsonObject, "prod_name")) {
            order.prodName = jsonObject.getString("prod_name");
        }
        if (hasValue(jsonObject, "user_name")) {
            order.userName = jsonObject.getString("user_name");
        }
        if (hasValue(jsonObject, "account_phone")) {
            order.accountPhone = jsonObject.getString("account_phone");
        }
        if (hasValue(jsonObject, "head_url")) {
            order.headUrl = jsonObject.getString("head_url");
        }
        if (hasValue(jsonObject, "create_time")) {
            order.createTime = jsonObject.getString("create_time");
        }
        return order;
    }

    public DataList<PreSaleOrder> parseList(JSONArray jsonArray) throws JSONException {
        // Returns null, not an empty list, for a null or empty array.
        if (null == jsonArray || jsonArray.length() == 0) {
            return null;
        }
        DataList<PreSaleOrder> list = new DataList<PreSaleOrder>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // A non-object element makes getJSONObject throw JSONException, so no partial list is
            // returned.
            JSONObject obj = jsonArray.getJSONObject(i);
            list.add(parse(obj));
        }
        return list;
    }
}
