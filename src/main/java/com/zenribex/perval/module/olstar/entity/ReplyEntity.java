package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * A comment on a post, or a reply to another user's comment (atUserId and atUserName then name
 * that user).
 */
public class ReplyEntity implements JsonBean {
    public long dynamicId;
    public long replyId;
    public long userId;
    public long atUserId;
    public String createTime;
    public String atUserName;
    public String prodCode;
    public String userName;
    public String say;
    public String headUrl;
}
