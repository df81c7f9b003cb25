/*
 * Name/value bean with an optional code, owner id and timestamp. The two-argument constructor sets
 * only name and value and leaves the rest at 0 or null.
 */
package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

public class ProdInfo implements JsonBean {

    public long timestamp;
    public String name;
    public String value;
    public String code;
    public long userId;

    public ProdInfo() {

    }

    public ProdInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
