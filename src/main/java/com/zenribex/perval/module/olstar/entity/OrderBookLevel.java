package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * One level of the order book: a price and the number of cards at it.
 */
public class OrderBookLevel implements JsonBean {
    public double price;
    public long amount;
}
