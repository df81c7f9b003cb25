/*
 * Holds one K-line news box as seven String fields, filled by CircleKlineBoxParser.
 */
package com.zenribex.perval.module.circle.entity;

import com.lorvario.http.json.JsonBean;

/**
 * bean-K线快讯
 */
public class CircleKlineBox implements JsonBean{
	public String cls;
	public String content;
	public String params;//参数
	public String pkg;//别名
	public String title;
	public String logo;
	public String time;

	/**
	 * Lists all seven fields with their values in single quotes, so null fields print as 'null'.
	 */
	@Override
	public String toString() {
		return "CircleKlineBox{cls='" + cls + "', content='" + content
				+ "', params='" + params + "', pkg='" + pkg + "', title='" + title
				+ "', logo='" + logo + "', time='" + time + "'}";
	}

}
