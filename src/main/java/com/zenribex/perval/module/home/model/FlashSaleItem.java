/*
 * Holds one flash-sale offer as plain public fields with no logic: ids of the sale, seller,
 * entrust and ration, counts and limits, prices, times and texts, and a list of attached
 * ExtendItem files.
 */
package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonBean;

/**
 * A card on flash sale (seckill), filled by SeckillInfoParser.
 */
public class FlashSaleItem implements JsonBean {

    public long seckillId;
    public long prdUserId;
    public long prdEntrustNo;
    public long rationId;
    public long userId;
    public int entrustCount;
    public int seckillCount;
    public int limitCount;
    /** 1 once sold out. */
    public int isDone;
    /**
     * Money values are doubles, so sums of them carry binary rounding; 0.1 + 0.2 is not exactly
     * 0.3.
     */
    public double seckillPrice;
    public double limitFee;
    public double limitBalance;
    public double lastPrice;
    public double rationPrice;
    public String prodCode;
    public String seckillStartTime;
    public String createTime;
    public String doneTime;
    public String brief;
    public String prodName;
    public String prodImg;
    public String describes;
    public String endTime;
    public String topFiles;
    public DataList<ExtendItem> topFileList;
}
