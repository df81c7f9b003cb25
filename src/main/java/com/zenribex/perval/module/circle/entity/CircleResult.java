/*
 * Status reply with a code, a message and a success flag.
 */
package com.zenribex.perval.module.circle.entity;

import com.lorvario.http.json.JsonBean;

/**
 * bean-圈子-登录判断
 */

public class CircleResult implements JsonBean{
     public int code;
     public String msg;
     public boolean success;
}
