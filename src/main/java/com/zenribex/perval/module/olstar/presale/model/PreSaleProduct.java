package com.zenribex.perval.module.olstar.presale.model;

import com.lorvario.http.json.JsonBean;

/**
 * 预售实体类(待定)
 */
public class PreSaleProduct implements JsonBean {
    /**
     * 预售id
     */
    public long presaleId;

    /**
     * 商品名称
     */
    public String name;
    /**
     * 商品代码
     */
    public String code;
    /**
     * 商品图片
     */
    public String imgUrl;
    /**
     * 预售创建时间
     */
    public String createTime;
    /**
     * 价格
     */
    public double price;
    /**
     * 预售总量
     */
    public int tolAmount;
    /**
     * 已售数量
     */
    public int saleAmount;
    /**
     * 预售结束时间
     */
    public String endTime;
    /**
     * 预售成功终止时间
     */
    public String doneTime;
    /**
     * 是否预售成功 0:未完成
     */
    public int isSuc;
}
