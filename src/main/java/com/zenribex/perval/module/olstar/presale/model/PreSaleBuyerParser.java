/*
 * Builds PreSaleBuyer objects from JSON, setting each field only when hasValue accepts its key, so
 * an absent key leaves that field null. parseList runs parse over every element of the array in
 * order.
 */
package com.zenribex.perval.module.olstar.presale.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;

/**
 * amount is boxed, so it stays null when the key is missing. PreSaleListAdapter shows an
 * empty amount text for that null.
 */
public class PreSaleBuyerParser extends JsonParser<PreSaleBuyer> {
    @Override
    public PreSaleBuyer parse(JSONObject jsonObject) throws JSONException {
        PreSaleBuyer buyer = new PreSaleBuyer();
        if (hasValue(jsonObject, "head_url")) {
            buyer.headUrl = jsonObject.getString("head_url");
        }
        if (hasValue(jsonObject, "user_name")) {
            buyer.userName = jsonObject.getString("user_name");
        }
        if (hasValue(jsonObject, "amount")) {
            buyer.amount = jsonObject.getInt("amount");
        }
        return buyer;
    }

    public DataList<PreSaleBuyer> parseList(JSONArray jsonArray) throws JSONException {
        // A null or empty array yields null rather than an empty list, so callers must check for
        // null.
        if (null == jsonArray || jsonArray.length() == 0) {
            return null;
        }
        DataList<PreSaleBuyer> dataList = new DataList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            // getJSONObject throws JSONException if an element is not an object, which aborts the
            // whole list.
            PreSaleBuyer buyer = parse(jsonArray.getJSONObject(i));
            dataList.add(buyer);
        }
        return dataList;
    }
}
