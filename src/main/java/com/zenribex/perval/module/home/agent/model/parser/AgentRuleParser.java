/*
 * Parses rule JSON into AgentRule beans. parse fills the four fields it finds, and parseArray
 * collects one bean per array element.
 */
package com.zenribex.perval.module.home.agent.model.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.agent.model.AgentRule;

public class AgentRuleParser extends JsonParser<AgentRule>{


    /**
     * has_salesman is read with getInt, so 1 and "1" both give 1, and org.json truncates a
     * fractional 1.7 to 1.
     */
    @Override
    public AgentRule parse(JSONObject dataItem) throws JSONException {
        AgentRule agentRule = new AgentRule();
        if (hasValue(dataItem, "title")) {
            agentRule.title = dataItem.getString("title");
        }
        if (hasValue(dataItem, "has_salesman")) {
            agentRule.hasSalesman = dataItem.getInt("has_salesman");
        }
        if (hasValue(dataItem, "explain_url")) {
            agentRule.explainUrl = dataItem.getString("explain_url");
        }
        if (hasValue(dataItem, "tol_offer_fee")) {
            agentRule.totalOfferFee = dataItem.getDouble("tol_offer_fee");
        }
        return agentRule;
    }

    /**
     * Null or empty input returns null; otherwise the list keeps the array's order.
     */
    @Override
    public DataList<AgentRule> parseArray(JSONArray array) throws JSONException {
        DataList<AgentRule> tmpList = null;
        if (array != null && array.length() != 0) {
            tmpList = new DataList<AgentRule>();
            for (int i = 0; i< array.length(); i++) {
                AgentRule ecr = parse(array.getJSONObject(i));
                tmpList.add(ecr);
            }
        }
        return tmpList;
    }

}
