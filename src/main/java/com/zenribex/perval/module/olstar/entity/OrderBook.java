package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonBean;

/**
 * What a trade on a card would be ("out_order"): the card, the entry to trade against, the amounts
 * the user may trade, the cost, fee and total, and the card's buy and sell lists.
 */
public class OrderBook implements JsonBean {
    public String prodName;
    public String prodCode;
    public String category;
    /** The amount the server proposes for the trade. */
    public int defaultAmount;
    /** How many the user may buy (balance) or sell (holding). */
    public int enableAmount;
    public long userId;
    public double entrustPrice;
    /** Price times amount. */
    public double cost;
    public double fee;
    /** What is paid (a buy) or received (a sale), fee included. */
    public double totalAmount;
    /** The user's cash. */
    public double balance;
    public DataList<EntrustEntity> buyList;
    public DataList<EntrustEntity> sellList;
    /** The entry the trade goes against. */
    public EntrustEntity entrust;
}
