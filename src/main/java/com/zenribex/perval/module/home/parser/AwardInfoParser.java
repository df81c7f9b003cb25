/*
 * Reads award JSON into AwardInfo objects, either one at a time through parse or a whole array
 * through parseList. parseList calls parse for each element from index 0 upward. Every key is
 * checked with hasValue before it is read, and absent keys leave the field at its default.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.AwardInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardInfoParser extends JsonParser<AwardInfo> {

    @Override
    public AwardInfo parse(JSONObject jsonObject) throws JSONException {
        AwardInfo item = new AwardInfo();
        if (hasValue(jsonObject, "award_id")) {
            // award_id, match_id and show_type are read with getInt, which throws JSONException
            // when the present value cannot be read as an int.
            item.awardId = jsonObject.getInt("award_id");
        }
        if (hasValue(jsonObject, "match_id")) {
            item.matchId = jsonObject.getInt("match_id");
        }

        if (hasValue(jsonObject, "title")) {
            item.title = jsonObject.getString("title");
        }
        if (hasValue(jsonObject, "content")) {
            item.content = jsonObject.getString("content");
        }
        if (hasValue(jsonObject, "show_type")) {
            item.showType = jsonObject.getInt("show_type");
        }
        if (hasValue(jsonObject, "prizes")) {
            // The prizes array is stored as a JSONArray for the caller to read, not turned into
            // beans.
            item.prizes = jsonObject.getJSONArray("prizes");
        }
        return item;
    }

    /**
     * Returns null rather than an empty list for a null or empty array, so callers must check for
     * null. An element that is not a JSON object makes getJSONObject throw, and no list is
     * returned.
     */
    public DataList<AwardInfo> parseList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        DataList<AwardInfo> items = new DataList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            items.add(parse(jsonObject));
        }

        return items;
    }
}
