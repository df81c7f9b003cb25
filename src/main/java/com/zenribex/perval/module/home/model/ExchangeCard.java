/*
 * Plain JSON bean for one exchange card record, filled by CardListParser. createTime is held as a
 * long here, while other beans in this package keep create_time as a string.
 */
package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

public class ExchangeCard implements JsonBean {
    public String prodName;
    public String logoUrl;
    public String stateStr;
    public String describes;
    public String title;
    public long prodCount;
    public long createTime;
    public long eId;
    public int state;
    public long userId;
    public String userName;
    public String prodCode;
}
