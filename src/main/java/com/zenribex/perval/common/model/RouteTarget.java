/*
 * Filled by RouteTargetParser: package and class names, a params string and an image URL.
 */
package com.zenribex.perval.common.model;

import com.lorvario.http.json.JsonBean;

/**
 * 路由跳转目标实体类
 */
public class RouteTarget implements JsonBean {
    public String packageName;

    public String className;

    public String params;

    public String imgUrl;
}
