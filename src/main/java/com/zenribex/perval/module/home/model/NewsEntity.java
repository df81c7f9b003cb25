package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

/**
 * A news article (NewsParser) or, in the news list, a category's header or a divider line (itemType).
 */
public class NewsEntity implements JsonBean {

    public long id;
    public String logo;
    public String title;
    /** As the server sends it, "yyyyMMddHHmmss". */
    public String createTime;
    public int type;
    /** The article, HTML. */
    public String content;
    public long categoryId;
    public String categoryName;
    public String categoryLogo;
    /** The row in the news list: 0 an article, 1 its category's header, 2 a divider line. */
    public int itemType;
}
