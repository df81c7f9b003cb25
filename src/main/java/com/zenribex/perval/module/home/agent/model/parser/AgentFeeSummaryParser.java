/*
 * Reads a single fee summary object into AgentFeeSummary; only the single-object parse is
 * overridden here.
 */
package com.zenribex.perval.module.home.agent.model.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.agent.model.AgentFeeSummary;

public class AgentFeeSummaryParser extends JsonParser<AgentFeeSummary>{

    /**
     * Each of the three amounts is set only when hasValue accepts its key, otherwise it stays 0.0;
     * a non-numeric value makes getDouble throw.
     */
    @Override
    public AgentFeeSummary parse(JSONObject dataItem) throws JSONException {
        AgentFeeSummary feeSummary = new AgentFeeSummary();
        if(hasValue(dataItem, "current_fee")) {
            feeSummary.currentFee = dataItem.getDouble("current_fee");
        }
        if(hasValue(dataItem, "avail_fee")) {
            feeSummary.availFee = dataItem.getDouble("avail_fee");
        }
        if(hasValue(dataItem, "out_fee")) {
            feeSummary.outFee = dataItem.getDouble("out_fee");
        }
        return feeSummary;
    }

}
