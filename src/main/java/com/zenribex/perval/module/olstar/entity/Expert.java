package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * The person a card stands for: name, picture and profile.
 */
public class Expert implements JsonBean {
    public String prodName;
    public String prodCode;
    public String logoUrl;
    public String organize;
    public String work;
    public String birthday;
    public String describes;
    public String createTime;
    public int sex;
    public long prodId;
    public long fens;
}
