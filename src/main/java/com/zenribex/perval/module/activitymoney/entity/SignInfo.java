/*
 * Sign-in page data with its list of days, filled by SignInfoParser.
 */
package com.zenribex.perval.module.activitymoney.entity;

import com.lorvario.http.json.DataList;

public class SignInfo implements com.lorvario.http.json.JsonBean
{
	/**运营条标题*/
	public String title;
	/**运营条内容*/
	public String content;
	/**运营条类型*/
	public int barType;
	/**我的签到总天数**/
	public int mySignDay;
	public String shareTitle;
	public String shareContent;
	public String shareUrl;
	
	/**
	 * Null when the JSON had no sign_list or that list was empty.
	 */
	public DataList<SignDay> signList;

}
