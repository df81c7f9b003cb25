/*
 * Reads brief user JSON into AgentUserBrief beans, either one object through parse or an array
 * through parseArray, which hands each element to parse.
 */
package com.zenribex.perval.module.home.agent.model.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.agent.model.AgentUserBrief;

public class AgentUserBriefParser extends JsonParser<AgentUserBrief>{

    /**
     * The three string keys are copied independently. An object with only user_name yields a bean
     * whose headUrl and accountPhone are null.
     */
    @Override
    public AgentUserBrief parse(JSONObject dataItem) throws JSONException {
        AgentUserBrief agentUserBrief = new AgentUserBrief();
        if (hasValue(dataItem,"user_name")) {
            agentUserBrief.userName = dataItem.getString("user_name");
        }
        if (hasValue(dataItem,"head_url")) {
            agentUserBrief.headUrl = dataItem.getString("head_url");
        }
        if (hasValue(dataItem,"account_phone")) {
            agentUserBrief.accountPhone = dataItem.getString("account_phone");
        }
        return agentUserBrief;
    }

    /**
     * Returns null rather than an empty list when the array is null or has no elements.
     */
    @Override
    public DataList<AgentUserBrief> parseArray(JSONArray array) throws JSONException {
        DataList<AgentUserBrief> tmpList = null;
        if(array != null && array.length() != 0) {
            tmpList = new DataList<AgentUserBrief>();
            for (int i = 0; i < array.length(); i++) {
                AgentUserBrief record = parse(array.getJSONObject(i));
                tmpList.add(record);
            }
        }
        return tmpList;
    }

}
