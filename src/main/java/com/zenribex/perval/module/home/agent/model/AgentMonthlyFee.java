/*
 * Monthly fee bean; the amounts are boxed Doubles, so skipped fields stay null rather than 0.
 */
package com.zenribex.perval.module.home.agent.model;

import com.lorvario.http.json.JsonBean;

public class AgentMonthlyFee implements JsonBean {
    public String settleMonth; //年月
    public Double monthFee; //月度金额
    public Double monthDrawFee; //月度已提现金额
}
