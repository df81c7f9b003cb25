/*
 * Bean for one member row; fee is kept as a String, not a number.
 */
package com.zenribex.perval.module.home.agent.model;

import com.lorvario.http.json.JsonBean;

public class AgentMember implements JsonBean {
    public String cCode; //用户号
    public String headUrl; //头像
    public String fee; //累计提供收益
    public String userName; //用户名称
}
