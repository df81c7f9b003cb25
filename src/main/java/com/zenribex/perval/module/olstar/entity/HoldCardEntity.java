package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * One part of a card's holders (a kind of holder) and how many cards it holds.
 */
public class HoldCardEntity implements JsonBean {
    public String name;
    public String code;
    public int count;
    public String detail;
    public String remark;
}
