/*
 * Agent profile bean filled by AgentInfoParser; amounts stay 0.0 and strings stay null when the
 * parser skips a key.
 */
package com.zenribex.perval.module.home.agent.model;

import com.lorvario.http.json.JsonBean;

public class AgentInfo implements JsonBean {
    public String agentName; //代理商名称
    public String cCode; //代理商号
    public double feePercent; //提成比例
    public double totalFee; //代理商总收益
    public double totalDrawFee; //已提现总利润
    public String extUrl; //拓展地址
}
