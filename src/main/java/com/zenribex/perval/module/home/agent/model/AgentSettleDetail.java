package com.zenribex.perval.module.home.agent.model;

import com.lorvario.http.json.JsonBean;

/**
 * fee and tax are boxed Doubles, so they stay null when the response omits them.
 */
public class AgentSettleDetail implements JsonBean {
    public String cCode; //用户号
    public Double fee;  //金额
    public String headUrl; //头像url
    public String userName; //用户名称
    public long recordId; //记录ID
    public String createTime; //记录创建时间
    public long settleId; //结算记录ID
    public String settleMonth; //所属月份
    public Double tax; //税费
}
