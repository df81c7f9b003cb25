package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

/**
 * A file or link attached to a card or a banner, filled by ExtendParser.
 */
public class ExtendItem implements JsonBean {

    public long pId;
    public int fileType;
    public String prodCode;
    public String fileTypeValue;
    public String extend1;
    public String extend2;
    public String params;
    public String pkg;
    public String cls;
    public String pview;
}
