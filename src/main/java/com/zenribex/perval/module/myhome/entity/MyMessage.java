/*
 * Holds one message's time string, content text and link.
 */
package com.zenribex.perval.module.myhome.entity;

import com.lorvario.http.json.JsonBean;

/**
 * 我的消息 entity
 */
public class MyMessage  implements JsonBean{
	public String time;
	public String content;
	public String link;
}
