/*
 * Holds one withdrawal request, as filled from JSON by DrawRecordParser.
 */
package com.zenribex.perval.module.activitymoney.entity;

public class DrawRecord implements com.lorvario.http.json.JsonBean
{
	/**申请单号**/
	public long recordId;
	/**提现金额**/
	public double drawCash;
	/**申请时间**/
	public String createTime;
}
