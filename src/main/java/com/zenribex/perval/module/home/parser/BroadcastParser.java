/*
 * Maps broadcast JSON objects to BroadcastItem beans, one at a time through parse or a whole array
 * through parseList. Each of the eight keys is read only when hasValue accepts it. id is read as a
 * long and type and status as ints, while create_time stays a string.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.BroadcastItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastParser extends JsonParser<BroadcastItem> {

    @Override
    public BroadcastItem parse(JSONObject jsonObject) throws JSONException {
        BroadcastItem item = new BroadcastItem();
        if (hasValue(jsonObject, "id")) {
            item.id = jsonObject.getLong("id");
        }
        if (hasValue(jsonObject, "prod_code")) {
            item.prodCode = jsonObject.getString("prod_code");
        }
        if (hasValue(jsonObject, "prod_name")) {
            item.prodName = jsonObject.getString("prod_name");
        }
        if (hasValue(jsonObject, "content")) {
            item.content = jsonObject.getString("content");
        }
        if (hasValue(jsonObject, "type")) {
            // getInt throws JSONException when the present value cannot be read as an int, which
            // ends parse and any parseList loop that called it.
            item.type = jsonObject.getInt("type");
        }
        if (hasValue(jsonObject, "create_time")) {
            item.createTime = jsonObject.getString("create_time");
        }
        if (hasValue(jsonObject, "status")) {
            item.status = jsonObject.getInt("status");
        }
        if (hasValue(jsonObject, "title")) {
            item.title = jsonObject.getString("title");
        }
        return item;
    }

    /**
     * Null or empty input gives null, not an empty DataList. Otherwise parse runs for indexes 0 to
     * size-1; for example, a three-element array adds three BroadcastItems.
     */
    public DataList<BroadcastItem> parseList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        DataList<BroadcastItem> items = new DataList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            items.add(parse(jsonObject));
        }

        return items;
    }
}
