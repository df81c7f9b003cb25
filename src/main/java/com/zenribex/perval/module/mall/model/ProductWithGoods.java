package com.zenribex.perval.module.mall.model;

import com.lorvario.http.data.DataList;
import com.lorvario.http.data.JsonBean;

/**
 * ProductWithGoodsParser fills this. goods stays null when the goods array is absent or empty.
 */
public class ProductWithGoods implements JsonBean {
	public String prodImg;
	public String prodName;
	public String prodCode;
	public DataList<GoodsItem> goods;
}
