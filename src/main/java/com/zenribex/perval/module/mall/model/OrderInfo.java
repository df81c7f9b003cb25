package com.zenribex.perval.module.mall.model;

import com.lorvario.http.json.JsonBean;

/**
 * Holds one order as filled by OrderInfoParser.
 */
public class OrderInfo implements JsonBean {
	/**
	 * A boxed Long, so an order without order_id keeps null here rather than 0.
	 */
	public Long orderId;
	public Long goodsId;
	public String prodCode;
	public String goodsCoverImg;
	public String goodsName;
	public long payAmount;
	public long payCard;
	public String prodName;
	public long payTolCard;
	public int isDone;
	public String createTime;
	public int saleType;
	public String expressNo;
}
