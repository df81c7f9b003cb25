/*
 * Builds ExchangeCard beans from card JSON, either one object through parse or an array through
 * parseList. The four numeric keys (e_id, state, prod_count and user_id) are guarded by hasNumber,
 * and the rest by hasValue. Absent keys leave the field at its default. The snake_case key e_id
 * feeds the field eId.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.ExchangeCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListParser extends JsonParser<ExchangeCard> {

    @Override
    public ExchangeCard parse(JSONObject jsonObject) throws JSONException {
        ExchangeCard item = new ExchangeCard();
        if (hasNumber(jsonObject, "e_id")) {
            item.eId= jsonObject.getLong("e_id");
        }
        if (hasNumber(jsonObject, "state")) {
            item.state = jsonObject.getInt("state");
        }
        // prod_count is read as a long here, while ExerciseItemParser reads the same key into an
        // int.
        if (hasNumber(jsonObject, "prod_count")) {
            item.prodCount = jsonObject.getLong("prod_count");
        }
        if (hasNumber(jsonObject, "user_id")) {
            item.userId = jsonObject.getLong("user_id");
        }
        if (hasValue(jsonObject, "user_name")) {
            item.userName = jsonObject.getString("user_name");
        }
        if (hasValue(jsonObject, "prod_code")) {
            item.prodCode = jsonObject.getString("prod_code");
        }
        // create_time is guarded by hasValue but read with getLong, so a present value that cannot
        // be read as a long makes getLong throw JSONException out of parse.
        if (hasValue(jsonObject, "create_time")) {
            item.createTime = jsonObject.getLong("create_time");
        }
        if (hasValue(jsonObject, "prod_name")) {
            item.prodName = jsonObject.getString("prod_name");
        }
        if (hasValue(jsonObject, "logo_url")) {
            item.logoUrl = jsonObject.getString("logo_url");
        }
        if (hasValue(jsonObject, "state_str")) {
            item.stateStr = jsonObject.getString("state_str");
        }
        if (hasValue(jsonObject, "describes")) {
            item.describes = jsonObject.getString("describes");
        }
        if (hasValue(jsonObject, "title")) {
            item.title = jsonObject.getString("title");
        }
        return item;
    }

    /**
     * Null or empty arrays return null. Otherwise one card is added per element, from index 0
     * upward, and the first element that is not an object stops the loop with JSONException.
     */
    public DataList<ExchangeCard> parseList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        DataList<ExchangeCard> items = new DataList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            items.add(parse(jsonObject));
        }

        return items;
    }
}
