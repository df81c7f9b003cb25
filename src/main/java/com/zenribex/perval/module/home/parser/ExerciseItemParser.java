/*
 * Converts exercise JSON into ExerciseItem beans, and parseList applies parse to each array
 * element from index 0 upward. exe_id and prod_count must pass hasNumber before they are read, and
 * the string keys must pass hasValue.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.ExerciseItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseItemParser extends JsonParser<ExerciseItem> {

    @Override
    public ExerciseItem parse(JSONObject jsonObject) throws JSONException {
        ExerciseItem actCodeInfo = new ExerciseItem();
        if (hasNumber(jsonObject, "exe_id")) {
            actCodeInfo.exeId = jsonObject.getLong("exe_id");
        }
        if (hasNumber(jsonObject, "prod_count")) {
            // prod_count is read with getInt into an int field, unlike the long that
            // CardListParser uses for the same key.
            actCodeInfo.prodCount = jsonObject.getInt("prod_count");
        }
        if (hasValue(jsonObject, "prod_code")) {
            actCodeInfo.prodCode = jsonObject.getString("prod_code");
        }
        if (hasValue(jsonObject, "title")) {
            actCodeInfo.title = jsonObject.getString("title");
        }
        if (hasValue(jsonObject, "describes")) {
            actCodeInfo.describes = jsonObject.getString("describes");
        }

        return actCodeInfo;
    }

    /**
     * A null or empty array returns null, so a caller cannot tell missing data from an empty list
     * by looking at the result.
     */
    public DataList<ExerciseItem> parseList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        DataList<ExerciseItem> actCodeInfos = new DataList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            // getJSONObject throws JSONException for an element that is not an object, and the
            // items gathered so far are dropped.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            actCodeInfos.add(parse(jsonObject));
        }

        return actCodeInfos;
    }
}
