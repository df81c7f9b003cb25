package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * A section of a card's brief. type 1 is text, 2 tags (comma separated), 3 a picture, 4 text and a
 * picture; urlTitle and url make a link under it.
 */
public class BriefInfo implements JsonBean {
    public int type;
    public String title;
    public String content;
    public String tags;
    public String imageUrl;
    public String urlTitle;
    public String url;
}
