/*
 * One day in a sign-in list, filled by SignDayParser.
 */
package com.zenribex.perval.module.activitymoney.entity;

public class SignDay implements com.lorvario.http.json.JsonBean
{
	/**日期*/
	public String day;
	/**内容*/
	public String value;
	/**是否签到*/
	public int signed;
}
