package com.zenribex.perval.module.mall.model;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonBean;

/**
 * A product with its counts and separate goods and auction lists, filled by ProductSummaryParser.
 */
public class ProductSummary implements JsonBean {
	public String prodCode;
	public String prodImg;
	public String prodName;
	public int goodsCount;
	public int auctionCount;
	/**
	 * Null when the key is missing or its array is empty.
	 */
	public DataList<GoodsItem> goodsList;	
	public DataList<GoodsItem> auctionList;
}
