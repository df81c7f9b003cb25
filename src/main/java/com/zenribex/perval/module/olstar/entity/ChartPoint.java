package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * One flash sale of a card: when it started (yyyyMMdd… digits), how many cards and at what price.
 */
public class ChartPoint implements JsonBean {
    public int seckillCount;
    public double seckillPrice;
    public String prodCode;
    public String seckillStartTime;
}
