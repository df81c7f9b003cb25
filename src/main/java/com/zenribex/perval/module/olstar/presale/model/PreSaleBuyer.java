package com.zenribex.perval.module.olstar.presale.model;

import com.lorvario.http.json.JsonBean;

/**
 * 预售购买，人实体类
 */
public class PreSaleBuyer implements JsonBean {

    /**
     * 用户名称
     */
    public String userName;
    /**
     * 用户头像
     */
    public String headUrl;
    /**
     * 购买数目
     */
    public Integer amount;

}
