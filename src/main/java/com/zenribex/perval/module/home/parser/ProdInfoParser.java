/*
 * Reads a product's name, code and owning user id from JSON into ProdInfo. prod_name maps to name
 * and prod_code maps to code, and parseArray applies parse to each element in order.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.ProdInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProdInfoParser extends JsonParser<ProdInfo> {
    @Override
    public ProdInfo parse(JSONObject object) throws JSONException {
        // Returns null for a null object. Any non-null object gives an entity, even one with no
        // matching keys.
        ProdInfo entity = null;
        if (object != null) {
            entity = new ProdInfo();
            if (hasValue(object, "prod_name")) {
                entity.name = object.getString("prod_name");
            }
            if (hasValue(object, "prod_code")) {
                entity.code = object.getString("prod_code");
            }
            if (hasNumber(object, "user_id")) {
                entity.userId = object.getLong("user_id");
            }

        }
        return entity;
    }

    public DataList<ProdInfo> parseArray(JSONArray array) throws JSONException {
        DataList<ProdInfo> dataList = null;
        // Unlike the other parsers here, an empty array returns an empty DataList; only null input
        // gives null. For example, [] yields a list of size 0.
        if (array != null) {
            dataList = new DataList<ProdInfo>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                // getJSONObject throws for an element that is not an object, so parse is not
                // handed a null from this loop.
                JSONObject objectItem = array.getJSONObject(i);
                dataList.add(parse(objectItem));
            }
        }
        return dataList;
    }
}
