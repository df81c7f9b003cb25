/*
 * Holds one auction listing as filled by AuctionItemParser.
 */
package com.zenribex.perval.module.mall.model;

import com.lorvario.http.json.JsonBean;

public class AuctionItem implements JsonBean {
	public String goodsName;
	public String prodImg;
	public String goodsCoverImg;
	public long payCard;
	/**
	 * The time fields are kept as the strings the server sends; nothing here parses them.
	 */
	public String createTime;
	public String aucEndTime;
	public String nowRefreshTime;
	public String aucTimeDelay;
	public int orderNum;
	public long goodsId;
	public String prodName;
	public String prodCode;
	public long aucCurrCard;
	public String aucCurrName;
	public int aucStatus;
}
