/*
 * Builds AgentDrawRecord beans from JSON. parse fills one record from the keys it finds, and
 * parseArray maps an array to a DataList by calling parse on each element.
 */
package com.zenribex.perval.module.home.agent.model.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.agent.model.AgentDrawRecord;

public class AgentDrawRecordParser extends JsonParser<AgentDrawRecord>{


    /**
     * Numeric keys use getDouble, getLong and getInt, so a non-numeric value throws JSONException;
     * absent keys leave recordId and isVerify at 0.
     */
    @Override
    public AgentDrawRecord parse(JSONObject dataItem) throws JSONException {
        AgentDrawRecord drawRecord = new AgentDrawRecord();
        if (hasValue(dataItem, "create_time")) {
            drawRecord.createTime = dataItem.getString("create_time");
        }
        if (hasValue(dataItem, "draw_fee")) {
            drawRecord.drawFee = dataItem.getDouble("draw_fee");
        }
        if (hasValue(dataItem, "record_id")) {
            drawRecord.recordId = dataItem.getLong("record_id");
        }
        if (hasValue(dataItem, "is_verify")) {
            drawRecord.isVerify = dataItem.getInt("is_verify");
        }
        return drawRecord;
    }

    /**
     * The length is read once before the loop; a null or empty array yields null instead of an
     * empty list.
     */
    @Override
    public DataList<AgentDrawRecord> parseArray(JSONArray jsonArray) throws JSONException {
        DataList<AgentDrawRecord> tmpList = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            tmpList = new DataList<AgentDrawRecord>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                AgentDrawRecord ecr = parse(jsonArray.getJSONObject(i));
                tmpList.add(ecr);
            }
        }
        return tmpList;
    }

}
