/*
 * Builds BillBoardItem beans from notice JSON. parse reads up to eight keys, each after a hasValue
 * check, and parseList applies parse to every element of an array from index 0 upward. It reads
 * the same eight keys as BroadcastParser but fills a different bean type.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.BillBoardItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeParser extends JsonParser<BillBoardItem> {

    @Override
    public BillBoardItem parse(JSONObject jsonObject) throws JSONException {
        BillBoardItem item = new BillBoardItem();
        if (hasValue(jsonObject, "id")) {
            // id, type and status are read with getLong or getInt after only a hasValue check, so
            // a present value that is not numeric throws JSONException from parse.
            item.id = jsonObject.getLong("id");
        }
        if (hasValue(jsonObject, "prod_code")) {
            item.prodCode = jsonObject.getString("prod_code");
        }
        if (hasValue(jsonObject, "prod_name")) {
            item.prodName = jsonObject.getString("prod_name");
        }
        if (hasValue(jsonObject, "title")) {
            item.title = jsonObject.getString("title");
        }
        if (hasValue(jsonObject, "content")) {
            item.content = jsonObject.getString("content");
        }
        if (hasValue(jsonObject, "type")) {
            item.type = jsonObject.getInt("type");
        }
        if (hasValue(jsonObject, "create_time")) {
            item.createTime = jsonObject.getString("create_time");
        }
        if (hasValue(jsonObject, "status")) {
            item.status = jsonObject.getInt("status");
        }
        return item;
    }

    /**
     * Null or empty arrays return null rather than an empty DataList, so callers must check for
     * null before iterating.
     */
    public DataList<BillBoardItem> parseList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        DataList<BillBoardItem> items = new DataList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            items.add(parse(jsonObject));
        }

        return items;
    }
}
