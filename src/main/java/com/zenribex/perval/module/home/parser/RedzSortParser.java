/*
 * Turns redz ranking JSON into OLStarRedzEntity beans, and parseList does the same for each array
 * element from index 0 upward. Only rate is read as a number, after passing hasNumber. last and
 * tol_market_value are read with getString after passing hasValue and are kept as text.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.OLStarRedzEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedzSortParser extends JsonParser<OLStarRedzEntity> {

    @Override
    public OLStarRedzEntity parse(JSONObject jsonObject) throws JSONException {
        OLStarRedzEntity item = new OLStarRedzEntity();
        if (hasValue(jsonObject, "prod_name")) {
            item.prodName = jsonObject.getString("prod_name");
        }
        if (hasValue(jsonObject, "prod_img")) {
            item.prodImg = jsonObject.getString("prod_img");
        }
        if (hasValue(jsonObject, "prod_code")) {
            item.prodCode = jsonObject.getString("prod_code");
        }
        if (hasValue(jsonObject, "last")) {
            // Unlike the CommunityRankItem parsers, last and tol_market_value are read as strings
            // here.
            item.last = jsonObject.getString("last");
        }
        if (hasValue(jsonObject, "tol_market_value")) {
            item.tolMarketValue = jsonObject.getString("tol_market_value");
        }
        // rate stays 0 when the key is absent or fails hasNumber.
        if (hasNumber(jsonObject, "rate")) {
            item.rate = jsonObject.getDouble("rate");
        }
        return item;
    }

    public DataList<OLStarRedzEntity> parseList(JSONArray jsonArray) throws JSONException {
        // Only null returns null; an empty array yields an empty DataList because the loop body
        // never runs.
        if (jsonArray == null) {
            return null;
        }

        DataList<OLStarRedzEntity> items = new DataList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            items.add(parse(jsonObject));
        }

        return items;
    }
}
