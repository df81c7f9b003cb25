package com.zenribex.perval.module.mall.model;

import com.lorvario.http.json.JsonBean;

/**
 * One goods or auction entry in product listings, filled by ProductSummaryParser and
 * ProductWithGoodsParser.
 */
public class GoodsItem implements JsonBean {
	public String prodCode;
	public String goodsCoverImg;
	public String goodsName;
	public long payCard;
	public String actInfo;
	public int orderNum;
	public long goodsId;
	public int saleType;
}
