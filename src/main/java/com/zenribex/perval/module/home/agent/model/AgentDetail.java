package com.zenribex.perval.module.home.agent.model;

import com.lorvario.http.json.JsonBean;

/**
 * A salesman in the agent's list (AgentDetailParser). The three amounts stay the server's text,
 * the rates are fractions (0.3 is 30%).
 */
public class AgentDetail implements JsonBean {
    public String headUrl; //头像
    public String userName; //业务员名称
    public String salesmanCode; //业务员号
    public String monthlyAchievement; //本月业绩
    public String monthlyDraw; //本月提成
    public String totalAchievement; //累计业绩
    public double totalDrawFee; //累计提成
    public double commissionRate; //提成比例
    public String shareUrl; //推广地址
}
