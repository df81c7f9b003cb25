/*
 * User bean filled by AgentUserParser; all four fields, userId included, are Strings.
 */
package com.zenribex.perval.module.home.agent.model;

import com.lorvario.http.json.JsonBean;

public class AgentUser implements JsonBean {
    public String headUrl; //用户头像
    public String userName; //用户昵称
    public String accountPhone; //绑定手机号
    public String userId; //用户ID
}
