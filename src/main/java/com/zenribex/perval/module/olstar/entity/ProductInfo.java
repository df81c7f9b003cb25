package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * How a card is issued and traded: counts, prices, fees and the trading windows (the server's
 * time text).
 */
public class ProductInfo implements JsonBean {
    public long pId;
    public int issueCount;
    public int flowCount;
    public double faceValue;
    public double issuePrice;
    public double tgFee;
    public double buySaleFee;
    public double initWaveRate;
    public double exeFee;
    public String prodCode;
    public String upTime;
    public String applyBuyStart;
    public String applyBuyEnd;
    public String unit;
    public String preExeTime;
    public String endExeTime;
    public String onlineTradeStart;
    public String onlineTradeEnd;
    public String describes;
    /** The fund behind one card. */
    public double fundUnit;
}
