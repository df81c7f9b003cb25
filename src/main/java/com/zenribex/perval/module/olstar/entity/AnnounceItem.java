package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * A notice of a card: its title and text, and when it was put out (the server's time text).
 */
public class AnnounceItem implements JsonBean {
    public long id;
    public String prodCode;
    public String content;
    public String title;
    public String createTime;
}
