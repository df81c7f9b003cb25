/*
 * Maps news JSON objects to NewsEntity beans, and parseList does the same for each element of an
 * array, from index 0 upward. id, type and category_id must pass hasNumber first. logo, title,
 * content, create_time and the category name and logo must pass hasValue. create_time is kept as a
 * string.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.NewsEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsParser extends JsonParser<NewsEntity> {

    @Override
    public NewsEntity parse(JSONObject jsonObject) throws JSONException {
        NewsEntity actCodeInfo = new NewsEntity();
        if (hasNumber(jsonObject, "id")) {
            // id and category_id are read as longs and type as an int; a key that is absent or
            // fails its guard leaves the field at 0.
            actCodeInfo.id = jsonObject.getLong("id");
        }
        if (hasValue(jsonObject, "logo")) {
            actCodeInfo.logo = jsonObject.getString("logo");
        }
        if (hasValue(jsonObject, "title")) {
            actCodeInfo.title = jsonObject.getString("title");
        }
        if (hasValue(jsonObject, "create_time")) {
            actCodeInfo.createTime = jsonObject.getString("create_time");
        }
        if (hasNumber(jsonObject, "type")) {
            actCodeInfo.type = jsonObject.getInt("type");
        }
        if (hasValue(jsonObject, "content")) {
            actCodeInfo.content = jsonObject.getString("content");
        }
        if (hasNumber(jsonObject, "category_id")) {
            actCodeInfo.categoryId = jsonObject.getLong("category_id");
        }
        if (hasValue(jsonObject, "category_name")) {
            actCodeInfo.categoryName = jsonObject.getString("category_name");
        }
        if (hasValue(jsonObject, "category_logo")) {
            actCodeInfo.categoryLogo = jsonObject.getString("category_logo");
        }

        return actCodeInfo;
    }

    /**
     * Null or empty input returns null. An element that is not an object makes getJSONObject throw
     * JSONException, and the partial list is dropped.
     */
    public DataList<NewsEntity> parseList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        DataList<NewsEntity> actCodeInfos = new DataList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            actCodeInfos.add(parse(jsonObject));
        }

        return actCodeInfos;
    }
}
