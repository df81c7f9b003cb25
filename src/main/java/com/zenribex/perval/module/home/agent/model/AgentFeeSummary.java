/*
 * Bean holding three fee totals, filled by AgentFeeSummaryParser; fields the parser skips stay
 * 0.0.
 */
package com.zenribex.perval.module.home.agent.model;

import com.lorvario.http.json.JsonBean;

public class AgentFeeSummary implements JsonBean {
    public double currentFee; //当前收益
    public double outFee; //已提现
    public double availFee; //可提现
}
