/*
 * Rule bean filled by AgentRuleParser; hasSalesman is an int flag read with getInt.
 */
package com.zenribex.perval.module.home.agent.model;

import com.lorvario.http.json.JsonBean;

public class AgentRule implements JsonBean {
    public int hasSalesman; //是否开通代理
    public String title;//代理规则标题
    public String explainUrl; //规则地址
    public double totalOfferFee; //总奖励
}
