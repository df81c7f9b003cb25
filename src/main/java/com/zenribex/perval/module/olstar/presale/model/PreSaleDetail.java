/*
 * Holds one presale's detail as read by PreSaleDetailParser. A numeric key absent from the JSON
 * leaves its field at 0.
 */
package com.zenribex.perval.module.olstar.presale.model;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonBean;
import com.zenribex.perval.module.home.model.ExtendItem;

public class PreSaleDetail implements JsonBean {
	/**
	 * 股票代码
	 */
	public String prodCode;
	/**
	 * 股票名称
	 */
	public String prodName;
	/**
	 * 图片地址
	 */
	public String prodImg;
	/**
	 * 认购价
	 */
	public double price;
	/**
	 * 预售描述
	 */
	public String brief;
	/**
	 * 预售总份额
	 */
	public int tolAmount;
	/**
	 * 已售份额
	 */
	public int saleAmount;
	/**
	 * 结束时间
	 */
	public String endTime;
	/**
	 * 是否成交
	 */
	public int isSuc;
	/**
	 * 单次购买数量
	 */
    public int maxAmount;

	/**
	 * topFiles and buyers are filled by PreSaleDetailParser.parseTopFiles, not by parse.
	 */
	public String topFiles;
	
	public DataList<ExtendItem> buyers;
}
