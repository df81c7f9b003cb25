package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * One of the user's own orders (today's or past), as EntrustRecordParser reads it.
 */
public class EntrustRecord implements JsonBean {
    public String prodCode;
    public String prodImg;
    public String prodName;
    /** The state as text; a cancel replaces it with the server's message. */
    public String entrustStateValue;
    public String entrustBsValue;
    public long entrustAmount;
    public long businessAmount;
    /** When the order was made; the paging cursor of the lists. */
    public long entrustTime;
    public long entrustNo;
    /** 0 while the order is open (it can be cancelled). */
    public int entrustState;
    public int isDone;
    /** 1 buy, -1 sell. */
    public int entrustBs;
    public double entrustPrice;
    /** 1 for a digital (TOKA) card. */
    public int digital;
}
