/*
 * Holds one auction bidder as filled by AuctionBidderParser.
 */
package com.zenribex.perval.module.mall.model;

import com.lorvario.http.json.JsonBean;

public class AuctionBidder implements JsonBean{
	public String avatarUrl;
	public String userName;
	public long currentCard;
}
