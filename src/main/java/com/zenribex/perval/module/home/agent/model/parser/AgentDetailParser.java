/*
 * Turns one JSON object, or an array of them, into AgentDetail beans. parse copies each key it
 * finds into a new bean and leaves the rest at their defaults. parseArray runs parse over every
 * element in order.
 */
package com.zenribex.perval.module.home.agent.model.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.agent.model.AgentDetail;

public class AgentDetailParser extends JsonParser<AgentDetail>{


    /**
     * month_fee, month_draw_fee and tol_fee are read as strings. tol_draw_fee and fee_percent go
     * through getDouble, which throws JSONException when the value is not numeric and so aborts
     * the whole parse.
     */
    @Override
    public AgentDetail parse(JSONObject dataItem) throws JSONException {
        AgentDetail agentDetail = new AgentDetail();
        if (hasValue(dataItem, "111")) {
            agentDetail.headUrl = dataItem.getString("");
        }
        if (hasValue(dataItem, "agent_name")) {
            agentDetail.userName = dataItem.getString("agent_name");
        }
        if (hasValue(dataItem, "c_code")) {
            agentDetail.salesmanCode = dataItem.getString("c_code");
        }
        if (hasValue(dataItem, "month_fee")) {
            agentDetail.monthlyAchievement = dataItem.getString("month_fee");
        }
        if (hasValue(dataItem, "month_draw_fee")) {
            agentDetail.monthlyDraw = dataItem.getString("month_draw_fee");
        }
        if (hasValue(dataItem, "tol_fee")) {
            agentDetail.totalAchievement = dataItem.getString("tol_fee");
        }
        if (hasValue(dataItem, "tol_draw_fee")) {
            agentDetail.totalDrawFee = dataItem.getDouble("tol_draw_fee");
        }
        if (hasValue(dataItem, "fee_percent")) {
            agentDetail.commissionRate = dataItem.getDouble("fee_percent");
        }
        if (hasValue(dataItem, "ext_url")) {
            agentDetail.shareUrl = dataItem.getString("ext_url");
        }
        // head_url is read last, so when it is present its value is what headUrl ends up holding.
        if (hasValue(dataItem, "head_url")) {
            agentDetail.headUrl = dataItem.getString("head_url");
        }
        return agentDetail;
    }

    /**
     * Returns null, not an empty list, for a null or empty array. One bad element throws and
     * discards the items already parsed.
     */
    @Override
    public DataList<AgentDetail> parseArray(JSONArray array) throws JSONException {
        DataList<AgentDetail> tmpList = null;
        if (array != null && array.length() != 0) {
            tmpList = new DataList<AgentDetail>();
            for (int i = 0; i< array.length(); i++) {
                AgentDetail ecr = parse(array.getJSONObject(i));
                tmpList.add(ecr);
            }
        }
        return tmpList;
    }

}
