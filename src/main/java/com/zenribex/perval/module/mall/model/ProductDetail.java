package com.zenribex.perval.module.mall.model;

import java.util.ArrayList;

import com.lorvario.http.json.JsonBean;

/**
 * Holds a product's detail as filled by ProductDetailParser.
 */
public class ProductDetail implements JsonBean {
	public String prodName;
	public String prodImg;
	public String goodsDesc;
	public long payCard;
	public int orderNum;
	public String goodsCoverImg;
	public String goodsName;
	public String fileUrl;	
	/**
	 * Built from the file_url JSON array, with one URL for each entry that carries the matching
	 * key.
	 */
	public ArrayList<String> minUrls, maxUrls;
	/**
	 * A String here, whereas the other models hold goodsId as a long.
	 */
	public String goodsId;
	public int aucStatus;
	public String prodCode;
	public int amount;
	public long aucCurrCard;
}
