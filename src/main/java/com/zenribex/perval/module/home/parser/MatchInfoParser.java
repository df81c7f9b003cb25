/*
 * Turns JSON match objects into MatchEntity values. Each known key is copied only when hasKey
 * reports it, so absent keys keep the entity's defaults. awards is kept as the raw JSONArray;
 * MatchListAdapter parses it when a row is bound.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.data.DataList;
import com.lorvario.http.data.JsonParser;
import com.zenribex.perval.module.home.entity.MatchEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfoParser extends JsonParser<MatchEntity> {
    @Override
    public MatchEntity parseObject(JSONObject object) throws JSONException {
        MatchEntity matchEntity = new MatchEntity();
        if (hasKey(object, "match_id")) {
            // getInt throws JSONException when the value cannot be read as an int. The exception
            // goes to the caller and the entity is lost.
            matchEntity.matchId = object.getInt("match_id");
        }
        if (hasKey(object, "title")) {
            matchEntity.title = object.getString("title");
        }
        if (hasKey(object, "match_url")) {
            matchEntity.matchUrl = object.getString("match_url");
        }
        if (hasKey(object, "state")) {
            matchEntity.state = object.getInt("state");
        }
        if (hasKey(object, "create_time")) {
            matchEntity.createTime = object.getString("create_time");
        }
        if (hasKey(object, "awards")) {
            matchEntity.awards = object.getJSONArray("awards");
        }
        return matchEntity;
    }

    @Override
    public DataList<MatchEntity> parseArray(JSONArray array) throws JSONException {
        // A null or empty array returns null, not an empty list, so callers must check for null.
        DataList<MatchEntity> dataList = null;
        if (array != null && array.length() != 0) {
            dataList = new DataList<MatchEntity>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                // An element that is not a JSON object makes getJSONObject throw, which abandons
                // the whole list.
                JSONObject objectItem = array.getJSONObject(i);
                dataList.add(parseObject(objectItem));
            }
        }
        return dataList;
    }
}
