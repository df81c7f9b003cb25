package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

/**
 * A pick-up order (a card taken out to an address), filled by OrderInfoParser; missing keys leave
 * fields at 0 or null.
 */
public class OrderInfo implements JsonBean {
    public long rId;
    public long addrId;
    /** 0 waiting (can be cancelled), -1 refused (see checkMsg), 4 cancelled, others on the way */
    public int state;
    public long userId;
    public String prodCode;
    public String takeAmount;
    public long createTime;
    public String prodName;
    public String logoUrl;
    public String stateStr;
    public String logistics;
    public String logisticsOrder;
    public String checkMsg;
}
