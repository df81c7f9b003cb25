/*
 * Like AgentUser without userId: name, avatar and phone, filled by AgentUserBriefParser.
 */
package com.zenribex.perval.module.home.agent.model;

import com.lorvario.http.json.JsonBean;

public class AgentUserBrief implements JsonBean {
    public String userName; //用户昵称
    public String headUrl; //用户头像
    public String accountPhone; //用户手机号
}
