/*
 * Holds one account's balances, fee totals and profile strings, plus a parallel set of redz
 * amounts. AccountInfoParser fills it field by field from a JSON object, and any key that is
 * absent leaves its field at 0 or null.
 */
package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

public class AccountInfo implements JsonBean {

    public long userId;
    public double currentBalance;
    public double frozenBalance;
    public double outBalance;
    public double inBalance;
    public double totalBalance;
    public double outTotalFee;
    public String accountPhone;
    public String userName;
    public String headUrl;
    public double redzBalance;
    public double redzFrozen;
    public double redzFee;
    public double redzOut;
    public double redzIn;
}
