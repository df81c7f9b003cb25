package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * The card that the contract tab offers: its code, name and picture, its price, the cards one
 * order takes (tradeUnit), the tip under the order buttons, when its promotion ends
 * (yyyyMMddHHmmss) and the page of its contact.
 */
public class ContractProduct implements JsonBean {
	public String prodCode;
	public String prodName;
	public String imageUrl;
	public double price;
	public int tradeUnit;
	public String orderTip;
	public String promoEndTime;
	public String contactUrl;
}
