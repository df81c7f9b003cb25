/*
 * Turns monthly fee JSON into AgentMonthlyFee beans, one per object. parseArray walks an array,
 * calling parse on each element and collecting the results in a DataList.
 */
package com.zenribex.perval.module.home.agent.model.parser;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.agent.model.AgentMonthlyFee;

public class AgentMonthlyFeeParser extends JsonParser<AgentMonthlyFee>{


    /**
     * getDouble results are autoboxed into Double fields, so a month without month_fee keeps null
     * rather than 0.
     */
    @Override
    public AgentMonthlyFee parse(JSONObject dataItem) throws JSONException {
        AgentMonthlyFee monthFee = new AgentMonthlyFee();
        if (hasValue(dataItem, "settle_month")) {
            monthFee.settleMonth = dataItem.getString("settle_month");
        }
        if (hasValue(dataItem, "month_fee")) {
            monthFee.monthFee = dataItem.getDouble("month_fee");
        }
        if (hasValue(dataItem, "month_draw_fee")) {
            monthFee.monthDrawFee = dataItem.getDouble("month_draw_fee");
        }
        return monthFee;
    }

    /**
     * For a null or empty array nothing is parsed: a debug line is logged and null is returned.
     * Otherwise the list keeps the array's order.
     */
    @Override
    public DataList<AgentMonthlyFee> parseArray(JSONArray array) throws JSONException {
        DataList<AgentMonthlyFee> tmpList = null;
        if (array != null && array.length() != 0) {
            tmpList = new DataList<AgentMonthlyFee>();
            for (int i = 0; i< array.length(); i++) {
                AgentMonthlyFee agentMonthlyFee = parse(array.getJSONObject(i));
                tmpList.add(agentMonthlyFee);
            }
        }else {
            Log.d("array", "array is null or array.length == 0");
        }
        return tmpList;
    }

}
