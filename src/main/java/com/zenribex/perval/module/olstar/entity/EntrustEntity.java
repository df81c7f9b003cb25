package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * One entry of a card's buy or sell list (someone's standing order), as EntrustParser reads it:
 * its price, the cards left in it, its order number and owner.
 */
public class EntrustEntity implements JsonBean {
    public double price;
    public long amount;
    public long orderId;
    public long userId;
    /** The owner's name as the list shows it. */
    public String userName;
    public short isHidden;
    public String prodCode;
    public String time;
    public String unit;
    /** 1 when the entry may be picked out of the list. */
    public int status;
}
