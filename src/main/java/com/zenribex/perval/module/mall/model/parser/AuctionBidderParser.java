/*
 * Turns bidder JSON objects into AuctionBidder entries, one at a time or as a list. Each field is
 * set only when hasValue reports its key, so absent keys leave null strings and a zero card count.
 */
package com.zenribex.perval.module.mall.model.parser;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.mall.model.AuctionBidder;

/**
 * Parses a bidder object with its curr_card, head_url and user_name.
 */
public class AuctionBidderParser extends JsonParser<AuctionBidder> {

	@Override
	public AuctionBidder parse(JSONObject obj) throws JSONException {
		AuctionBidder entity = new AuctionBidder();
		if (hasValue(obj, "head_url")) {
			entity.avatarUrl = obj.getString("head_url");
		}
		if (hasValue(obj, "user_name")) {
			entity.userName = obj.getString("user_name");
		}
		if (hasValue(obj, "curr_card")) {
			entity.currentCard = obj.getLong("curr_card");
		}
		return entity;
	}

	/**
	 * Returns null, not an empty list, for a null or empty array. Otherwise it adds one entry per
	 * element in array order, and any element that is not an object throws JSONException.
	 */
	public DataList<AuctionBidder> parseList(JSONArray array) throws JSONException {
		DataList<AuctionBidder> entities=null;
        if(null!=array&&array.length()!=0) {
        	Log.d("153", "jsonarray not null");
        	entities=new DataList<AuctionBidder>();
        	for(int i=0, len=array.length(); i<len; i++)
	            entities.add(parse(array.getJSONObject(i)));
        }
        return entities;
	}

}
