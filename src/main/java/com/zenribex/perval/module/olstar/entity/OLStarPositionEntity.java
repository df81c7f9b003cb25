/*
 * Holds one position of the user for the account lists, with no logic of its own: card counts are
 * ints, money amounts and prices are doubles, and times, links and tips are strings.
 */
package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * A card the user holds (bought, borrowed or TOKA), as PositionParser reads it from the account
 * home.
 */
public class OLStarPositionEntity implements JsonBean {
	public String prodCode;
	public String prodImg;
	public String prodName;
	/**
	 * Card counts here are int, unlike the long amounts of EntrustEntity and OrderBookLevel.
	 */
	public int holdAmount;
	public int frozenAmount;
	public double marketValue;
	public double lastPrice;
	public double costPrice;
	public double incomeBalance;
	public double profitRatio;
	public double buyBalance;
	public double sellBalance;
	public double redCash;
	public String redCashUrl;
	public String updateChTime;
	public String updateDbTime;
	public String autoPriceTip;
	public String autoPriceUrl;
	public int loanAmount;
	public int exeAmount;
	public int verifyChAmount;
	public int dbBusinessAmount;
	public int dbEntrustFrozenAmount;
	public int sellAmount;
	public long agentUserId;
	public double holdBalance;
	public double autoPrice;
	public double totalCostPrice;
	public double dayRent;
}
