/*
 * Builds AgentSettleDetail beans from settlement JSON. parse copies up to nine keys into a new
 * bean, each only when hasValue accepts it. parseArray turns a whole array into a DataList in
 * element order.
 */
package com.zenribex.perval.module.home.agent.model.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.agent.model.AgentSettleDetail;

public class AgentSettleDetailParser extends JsonParser<AgentSettleDetail>{

    /**
     * fee and tax land in boxed Double fields and stay null when skipped, whereas recordId and
     * settleId are primitive longs that default to 0. Any non-numeric value makes the getter throw
     * JSONException.
     */
    @Override
    public AgentSettleDetail parse(JSONObject dataItem) throws JSONException {
        AgentSettleDetail settleDetail = new AgentSettleDetail();
        if (hasValue(dataItem, "head_url")) {
            settleDetail.headUrl = dataItem.getString("head_url");
        }
        if (hasValue(dataItem, "fee")) {
            settleDetail.fee = dataItem.getDouble("fee");
        }
        if (hasValue(dataItem, "c_code")) {
            settleDetail.cCode = dataItem.getString("c_code");
        }
        if (hasValue(dataItem, "user_name")) {
            settleDetail.userName = dataItem.getString("user_name");
        }
        if (hasValue(dataItem, "record_id")) {
            settleDetail.recordId = dataItem.getLong("record_id");
        }
        if (hasValue(dataItem, "create_time")) {
            settleDetail.createTime = dataItem.getString("create_time");
        }
        if (hasValue(dataItem, "settle_id")) {
            settleDetail.settleId = dataItem.getLong("settle_id");
        }
        if (hasValue(dataItem, "settle_month")) {
            settleDetail.settleMonth = dataItem.getString("settle_month");
        }
        if (hasValue(dataItem, "tax")) {
            settleDetail.tax = dataItem.getDouble("tax");
        }
        return settleDetail;
    }

    /**
     * The element count is cached before looping, and a null or empty array returns null. A
     * failure on element i discards elements 0 to i-1, which were already parsed.
     */
    @Override
    public DataList<AgentSettleDetail> parseArray(JSONArray jsonArray) throws JSONException {
        DataList<AgentSettleDetail> tmpList = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            tmpList = new DataList<AgentSettleDetail>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                AgentSettleDetail ecr = parse(jsonArray.getJSONObject(i));
                tmpList.add(ecr);
            }
        }
        return tmpList;
    }

}
