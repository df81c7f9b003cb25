/*
 * One cell of the circle More grid: MoreFragment's adapter shows iconRes as a drawable resource
 * and title as the label.
 */
package com.zenribex.perval.module.circle.entity;

import com.lorvario.http.json.JsonBean;

/**
 * 圈子-更多（子页面bean）
 */

public class MoreItem implements JsonBean {
	public String title;
	public int iconRes;
	public int position;//第几个
	public MoreItem(String title, int iconRes, int position) {
		super();
		this.title = title;
		this.iconRes = iconRes;
		this.position = position;
	}
	
}
