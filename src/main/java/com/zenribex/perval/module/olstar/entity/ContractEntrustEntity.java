package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * A contract order of the user, as the server lists it (an entrust, a held contract, one to settle
 * or a finished one). entrustBs is the side: 1 long (看涨), -1 short (看跌). Prices are per card;
 * times are yyyyMMddHHmmss digits.
 */
public class ContractEntrustEntity implements JsonBean {
	public String entrustNo;
	public String userId;
	public String prodCode;
	public String prodName;
	/** The latest price. */
	public double last;
	public double rate;
	/** The bond paid (定金). */
	public double payBond;
	public int entrustAmount;
	public int businessAmount;
	public double entrustPrice;
	public double avgPrice;
	public double businessFee;
	public int entrustBs;
	public int contractBs;
	public String tipValue;
	public double profitRate;
	public double profit;
	/** What the order is worth now: the bond with its profit, returned on a transfer. */
	public double tolIncome;
	/** The price limits the user set: 0 is none. */
	public double closeHighPrice;
	public double closeLowPrice;
	/** Until when the order may be transferred or its cards taken. */
	public String settleTime;
	/** The price at which the order is void (作废价). */
	public double invalidPrice;
	/** Settlement state: -2 cards not taken, -3 a take asked for. */
	public int doneState;
	public String takeId;
	public String time;
}
