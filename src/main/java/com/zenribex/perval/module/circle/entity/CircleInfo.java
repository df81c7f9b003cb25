/*
 * Plain summary of one circle, filled from JSON by CircleInfoParser.
 */
package com.zenribex.perval.module.circle.entity;

import com.lorvario.http.json.JsonBean;

/**
 * 圈子Entity
 */
public class CircleInfo implements JsonBean {
    public String text;// 最后发言内容
    public int count;// 圈子未读消息数
    public String imageUrl;
    public long time;// 最后发言时间
}
