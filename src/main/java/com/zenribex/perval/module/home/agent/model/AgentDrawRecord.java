/*
 * JSON bean for one withdrawal record, filled field by field by AgentDrawRecordParser.
 */
package com.zenribex.perval.module.home.agent.model;

import com.lorvario.http.json.JsonBean;

public class AgentDrawRecord implements JsonBean {
    public String createTime; //时间
    public long recordId; //当前条记录
    public double drawFee; //提现金额
    public int isVerify; //验证状态
}
