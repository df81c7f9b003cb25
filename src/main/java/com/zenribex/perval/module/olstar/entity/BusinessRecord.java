package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * One of the user's deals, as BusinessRecordParser reads it.
 */
public class BusinessRecord implements JsonBean {
    public String prodCode;
    public String prodImg;
    public String prodName;
    public String businessStateValue;
    public long businessTime;
    public long forceUserId;
    /** The other side of the deal as the list shows it. */
    public String forceUserIdValue;
    public long businessAmount;
    public double businessPrice;
    public double businessFee;
    public int businessState;
    public long businessNo;
    public long userId;
    public long entrustNo;
    /** 1 buy, -1 sell. */
    public int entrustBs;
    public int forceIsHidden;
    public double entrustPrice;
    public double businessBalance;
    public double buySaleFee;
    public String entrustBsValue;
    /** The paging cursor of the lists. */
    public String businessTimeMillis;
    public String nodeName;
    public double businessRent;
    /** 0 a plain deal; other types may carry rent. */
    public int businessType;
    /** 1 for a digital (TOKA) card. */
    public int digital;
}
