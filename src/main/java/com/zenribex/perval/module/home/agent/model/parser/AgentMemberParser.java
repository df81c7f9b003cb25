/*
 * Converts member JSON into AgentMember beans. parse copies four string fields, and parseArray
 * applies parse to each element of an array in order.
 */
package com.zenribex.perval.module.home.agent.model.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.agent.model.AgentMember;

public class AgentMemberParser extends JsonParser<AgentMember>{


    /**
     * All four keys use getString, so a numeric fee such as 12.5 is kept in its string form rather
     * than rejected.
     */
    @Override
    public AgentMember parse(JSONObject dataItem) throws JSONException {
        AgentMember agentMember = new AgentMember();
        if (hasValue(dataItem, "head_url")) {
            agentMember.headUrl = dataItem.getString("head_url");
        }
        if (hasValue(dataItem, "user_name")) {
            agentMember.userName = dataItem.getString("user_name");
        }
        if (hasValue(dataItem, "fee")) {
            agentMember.fee = dataItem.getString("fee");
        }
        if (hasValue(dataItem, "c_code")) {
            agentMember.cCode = dataItem.getString("c_code");
        }
        return agentMember;
    }

    /**
     * A null or empty array returns null, so callers must check for null; an element that is not
     * an object makes getJSONObject throw.
     */
    @Override
    public DataList<AgentMember> parseArray(JSONArray array) throws JSONException {
        DataList<AgentMember> tmpList = null;
        if (array != null && array.length() != 0) {
            tmpList = new DataList<AgentMember>();
            for (int i = 0; i< array.length(); i++) {
                AgentMember agentMember = parse(array.getJSONObject(i));
                tmpList.add(agentMember);
            }
        }
        return tmpList;
    }

}
