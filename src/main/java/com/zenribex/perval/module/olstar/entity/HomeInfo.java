package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonBean;
import com.zenribex.perval.module.home.model.ExtendItem;

import java.util.ArrayList;

/**
 * The card page's header: the person, the card's issue terms, its live room, its background and
 * the notices that run across the page.
 */
public class HomeInfo implements JsonBean {
    public Expert product;
    public ProductInfo productConfig;
    public String productTitle;
    public String titleContent;
    public String content;
    /** The live room the page links to. */
    public String roomUrl;
    public String roomTitle;
    /** The "topFiles" array as text, and as items. */
    public String topFiles;
    public DataList<ExtendItem> topFileList;
    public String constTitle;
    public String constUrl;
    public String rentUrl;
    public String onlineTradeEnd;
    /** The picture behind the header. */
    public String homeBg;
    /** The notices, each a line of text. */
    public ArrayList<String> broadcastList;
}
