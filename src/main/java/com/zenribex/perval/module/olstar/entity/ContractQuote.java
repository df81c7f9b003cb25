package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

import java.io.Serializable;

/**
 * A live quote of a card. ask_str and bid_str are the sell and buy levels as the server sends them
 * (a JSON array text of {pr, sl}). Serializable: screens pass it in a Bundle.
 */
public class ContractQuote implements JsonBean, Serializable {
    public String prod_code;
    public String prod_img;
    public String prod_name;
    public double amt;
    /** Change against the previous close, in percent. */
    public double rate;
    /** Turnover. */
    public double amount;
    public double balance;
    public long circulation_amount;
    public double circulation_value;
    public double high;
    /** The latest price. */
    public double last;
    public double high_limit;
    public double low_limit;
    public double low;
    public double open;
    public double pre_close;
    public String ask_str;
    public String bid_str;
    public String date;
    public String time;
    public double ratio;
    public long tol_amount;
}
