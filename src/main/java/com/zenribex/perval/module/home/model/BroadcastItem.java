package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

import java.io.Serializable;

/**
 * A notice of the community tab's flipper; the notice screen gets the list of them.
 */
public class BroadcastItem implements JsonBean, Serializable {
    public long id;
    public String prodCode;
    public String prodName;
    public String content;
    public int type;
    public String createTime;
    public int status;
    public String title;
}
