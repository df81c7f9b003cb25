/*
 * Fills CommunityRankItem beans from ranking JSON that also carries prize and award ids, a tip and
 * a sort number. It reads the widest set of keys of the three parsers that build this bean. parse
 * checks each key with hasValue, and parseList calls parse for each element from index 0 upward.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.CommunityRankItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OlstarInfoParser extends JsonParser<CommunityRankItem> {

    @Override
    public CommunityRankItem parse(JSONObject jsonObject) throws JSONException {
        CommunityRankItem item = new CommunityRankItem();
        // prize_id, award_id and sort_num are read with getInt, and last, rate and
        // tol_market_value with getDouble. An absent key leaves the field at 0, so a real 0 cannot
        // be told apart from a missing key.
        if (hasValue(jsonObject, "prize_id")) {
            item.prizeId = jsonObject.getInt("prize_id");
        }
        if (hasValue(jsonObject, "award_id")) {
            item.awardId = jsonObject.getInt("award_id");
        }

        if (hasValue(jsonObject, "prod_code")) {
            item.prodCode = jsonObject.getString("prod_code");
        }
        if (hasValue(jsonObject, "prod_name")) {
            item.prodName = jsonObject.getString("prod_name");
        }
        if (hasValue(jsonObject, "prod_img")) {
            item.prodImg = jsonObject.getString("prod_img");
        }

        if (hasValue(jsonObject, "last")) {
            item.last = jsonObject.getDouble("last");
        }

        if (hasValue(jsonObject, "rate")) {
            item.rate = jsonObject.getDouble("rate");
        }
        if (hasValue(jsonObject, "tol_market_value")) {
            item.tolMarketValue = jsonObject.getDouble("tol_market_value");
        }
        // tip is the only text field here that the other two CommunityRankItem parsers do not
        // read.
        if (hasValue(jsonObject, "tip")) {
            item.tip = jsonObject.getString("tip");
        }
        if (hasValue(jsonObject, "sort_num")) {
            item.sortNum = jsonObject.getInt("sort_num");
        }
        return item;
    }

    /**
     * Returns null for a null or empty array; otherwise the DataList receives one item per
     * element.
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
