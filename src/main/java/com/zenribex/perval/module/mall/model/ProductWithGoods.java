package com.zenribex.perval.module.mall.model;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonBean;

/**
 * A product with its list of goods, filled by ProductWithGoodsParser.
 */
public class ProductWithGoods implements JsonBean {
	public String prodImg;
	public String prodName;
	public String prodCode;
	public DataList<GoodsItem> goods;
}
