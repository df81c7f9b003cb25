/*
 * Maps one JSON object onto a new AgentInfo, copying each of six keys that hasValue accepts; only
 * the single-object parse is overridden.
 */
package com.zenribex.perval.module.home.agent.model.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.agent.model.AgentInfo;

public class AgentInfoParser extends JsonParser<AgentInfo>{


    /**
     * fee_percent, tol_fee and tol_draw_fee go through getDouble, so a numeric string such as
     * "12.5" is accepted but a non-numeric value throws JSONException; skipped amounts read as
     * 0.0.
     */
    @Override
    public AgentInfo parse(JSONObject dataItem) throws JSONException {
        AgentInfo agentInfo = new AgentInfo();
        if (hasValue(dataItem, "agent_name")) {
            agentInfo.agentName = dataItem.getString("agent_name");
        }
        if (hasValue(dataItem, "c_code")) {
            agentInfo.cCode = dataItem.getString("c_code");
        }
        if (hasValue(dataItem, "fee_percent")) {
            agentInfo.feePercent = dataItem.getDouble("fee_percent");
        }
        if (hasValue(dataItem, "tol_fee")) {
            agentInfo.totalFee = dataItem.getDouble("tol_fee");
        }
        if (hasValue(dataItem, "tol_draw_fee")) {
            agentInfo.totalDrawFee = dataItem.getDouble("tol_draw_fee");
        }
        if (hasValue(dataItem, "ext_url")) {
            agentInfo.extUrl = dataItem.getString("ext_url");
        }
        return agentInfo;
    }

}
