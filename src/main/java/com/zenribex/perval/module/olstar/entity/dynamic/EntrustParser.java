/*
 * Builds EntrustEntity objects from JSON: parseEntrust copies each known key onto a fresh entity,
 * and parseEntrustList applies it to every element of an array and keeps the array order in a
 * DataList. Each key is read only after a hasNumber or hasString guard from JsonParser. A key that
 * fails its guard leaves that field at whatever value a new EntrustEntity starts with.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.EntrustEntity;

public class EntrustParser extends JsonParser<EntrustEntity> {
    public EntrustEntity parseEntrust(JSONObject json) throws JSONException {
        EntrustEntity entity = new EntrustEntity();

        if (hasNumber(json, "pr")) {
            entity.price = json.getDouble("pr");
        }
        if (hasNumber(json, "sl")) {
            entity.amount = json.getLong("sl");
        }
        if (hasNumber(json, "entrust_no")) {
            entity.orderId = json.getLong("entrust_no");
        }
        if (hasNumber(json, "user_id")) {
            entity.userId = json.getLong("user_id");
        }
        if (hasNumber(json, "is_hidden")) {
            // The value is parsed with Short.valueOf, so text that is not a whole number within
            // the short range, such as "1.5", throws NumberFormatException rather than
            // JSONException.
            entity.isHidden = Short.valueOf(json.getString("is_hidden"));
        }
        if (hasString(json, "prod_code")) {
            entity.prodCode = json.getString("prod_code");
        }
        if (hasString(json, "user_id_value")) {
            entity.userName = json.getString("user_id_value");
        }
        if (hasString(json, "time")) {
            entity.time = json.getString("time");
        }
        if (hasString(json, "unit")) {
            entity.unit = json.getString("unit");
        }
        if(hasNumber(json, "is_pluck")){
            entity.status = json.getInt("is_pluck");
        }

        return entity;
    }

    public DataList<EntrustEntity> parseEntrustList(JSONArray jsonArray) throws JSONException {
        // A null array yields null, not an empty list, so callers must check for null before
        // iterating.
        if (jsonArray == null) {
            return null;
        }
        DataList<EntrustEntity> list = new DataList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            // getJSONObject throws JSONException when an element is not an object, and that aborts
            // the whole call without returning any partial list.
            EntrustEntity tempEntity = parseEntrust(jsonArray.getJSONObject(index));
            list.add(tempEntity);
        }

        return list;
    }
}
