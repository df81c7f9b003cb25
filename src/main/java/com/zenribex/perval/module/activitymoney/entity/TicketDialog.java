package com.zenribex.perval.module.activitymoney.entity;

/**
 * A position opened with a ticket, filled by TicketDialogParser. Any field absent from the JSON
 * keeps 0, 0.0 or null.
 */
public class TicketDialog implements com.lorvario.http.json.JsonBean
{
	/**可用资金额**/
	public String ticketValueBalance;
	/**收益**/
	public double profit;
	/**收益率*/
	public double rate;
	/**股票代码**/
	public String prodCode;
	/**股票图片**/
	public String prodImg;
	/**股票名称**/
	public String prodName;
	/**当前价格**/
	public double lastPrice;
	/**开仓时间**/
	public String startTime;
	/**仓位市值**/
	public double dialogBalance;
	/**仓位编号**/
	public long dialogNo;
	/**用户编码**/
	public long userId;
	/**券编码**/
	public long ticketId;
	/**是否涨跌**/
	public int upDown;
	/**仓位数量**/
	public int dialogAmount;
	/**开仓价格**/
	public double dialogPrice;
	/**买入冻结资金**/
	public double buyBalance;
	/**是否平仓**/
	public int isClose;
	/**平仓价格**/
	public String closeValue;
	/**平仓时间**/
	public String closeTime;
	/**买入数量**/
	public int buyAmount;
	/**买入手续费**/
	public double buyFee;
	/**卖出解冻资金**/
	public double sellBalance;
	/**买入委托单号**/
	public long buyEntrustNo;
	/**卖出数量**/
	public int sellAmount;
	/**卖出手续费**/
	public double sellFee;
	/**卖出委托单号**/
	public long sellEntrustNo;
	/**交易所代码**/
	public int code;
	
}
