/*
 * Circle user profile, filled by CircleUserParser, which reads nickname from the JSON key name.
 */
package com.zenribex.perval.module.circle.entity;

import com.lorvario.http.json.JsonBean;

/**
 * bean-圈子用户
 */

public class CircleUser implements JsonBean {

    public long userId; // 用户id
    public String nickname; // 用户姓名
    public String headurl; // 用户头像url
    public int level; // 用户等级

}
