/*
 * Maps user JSON to AgentUser beans. parse copies head_url, user_name, account_phone and user_id
 * when present, and parseArray builds a DataList by parsing each element in order.
 */
package com.zenribex.perval.module.home.agent.model.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.agent.model.AgentUser;

// 代理商用户列表
public class AgentUserParser extends JsonParser<AgentUser>{


    /**
     * user_id is read with getString, so a numeric id such as 1024 becomes the string "1024".
     */
    @Override
    public AgentUser parse(JSONObject dataItem) throws JSONException {
        AgentUser agentUser = new AgentUser();
        if (hasValue(dataItem, "head_url")) {
            agentUser.headUrl = dataItem.getString("head_url");
        }
        if (hasValue(dataItem, "user_name")) {
            agentUser.userName = dataItem.getString("user_name");
        }
        if (hasValue(dataItem, "account_phone")) {
            agentUser.accountPhone = dataItem.getString("account_phone");
        }
        if (hasValue(dataItem, "user_id")) {
            agentUser.userId = dataItem.getString("user_id");
        }
        return agentUser;
    }

    /**
     * A null or empty array returns null. An exception from any element stops the loop and the
     * partial list is lost.
     */
    @Override
    public DataList<AgentUser> parseArray(JSONArray array) throws JSONException {
        DataList<AgentUser> tmpList = null;
        if (array != null && array.length() != 0) {
            tmpList = new DataList<AgentUser>();
            for (int i = 0; i< array.length(); i++) {
                AgentUser ecr = parse(array.getJSONObject(i));
                tmpList.add(ecr);
            }
        }
        return tmpList;
    }

}
