/*
 * A name paired with a count, both given to the constructor.
 */
package com.zenribex.perval.module.circle.entity;

/** 圈子-选择风格
 */

public class CircleTag {

	public String name;
	public int count;
	public CircleTag(String name,int count){
		this.name = name;
		this.count = count;
	}
}
