/*
 * Converts ranking JSON into CommunityRankItem beans, reading code, image and name as strings and
 * rate, tol_market_value and last as doubles. parseList runs parse over every array element from
 * index 0 upward.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.CommunityRankItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankParser extends JsonParser<CommunityRankItem> {

    @Override
    public CommunityRankItem parse(JSONObject jsonObject) throws JSONException {
        CommunityRankItem item = new CommunityRankItem();
        if (hasValue(jsonObject, "prod_code")) {
            item.prodCode = jsonObject.getString("prod_code");
        }
        if (hasValue(jsonObject, "prod_img")) {
            item.prodImg = jsonObject.getString("prod_img");
        }
        if (hasValue(jsonObject, "prod_name")) {
            item.prodName = jsonObject.getString("prod_name");
        }
        // The three numeric keys are guarded by hasNumber, while HoldingProductParser reads the
        // same keys after hasValue; a key that fails the guard leaves the field at 0.
        if (hasNumber(jsonObject, "rate")) {
            item.rate = jsonObject.getDouble("rate");
        }
        if (hasNumber(jsonObject, "tol_market_value")) {
            item.tolMarketValue = jsonObject.getDouble("tol_market_value");
        }
        if (hasNumber(jsonObject, "last")) {
            item.last = jsonObject.getDouble("last");
        }
        return item;
    }

    /**
     * Null or empty input returns null, so callers need a null check before iterating; an element
     * that is not an object throws JSONException.
     */
    public DataList<CommunityRankItem> parseList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        DataList<CommunityRankItem> items = new DataList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            items.add(parse(jsonObject));
        }

        return items;
    }
}
