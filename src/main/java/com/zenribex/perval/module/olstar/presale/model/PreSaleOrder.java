package com.zenribex.perval.module.olstar.presale.model;

import com.lorvario.http.json.JsonBean;

/**
 * One presale order row as filled by PreSaleOrderParser. isSuc is -1, 0 or 1, and
 * OlstarPositionsAdapter shows these as failed, in progress and succeeded.
 */
public class PreSaleOrder implements JsonBean {
    /**
     *订单id
     */
    public long id;

    /**
     * 预售id
     */
    public long presaleId;
    /**
     * 买家用户id
     */
    public long userId;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 用户头像
     */
    public String headUrl;
    /**
     * 账户电话号码
     */
    public String accountPhone;
    /**
     * 预售股票数量
     */
    public int amount;
    /**
     * 成交金额
     */
    public double balance;
    /**
     * 预售价格
     */
    public double price;
    /**
     * 下单时间
     */
    public String createTime;
    /**
     * 是否完成 0：未完成 1：已完成 -1：无效
     */
    public int isSuc;
    /**
     * 下单的用户证券公司代码
     */
    public int cCode;
    /**
     * 预售股票代码
     */
    public String prodCode;
    /**
     * 预售股票名称
     */
    public String prodName;
}
