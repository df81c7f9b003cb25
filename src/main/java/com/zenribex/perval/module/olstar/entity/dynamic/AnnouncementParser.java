/*
 * Turns announcement JSON into AnnounceItem objects. parseArray walks an array in index order and
 * hands each element to parse. parse copies five known keys onto a new item, each one only if the
 * inherited hasNumber or hasValue check passes, so a missing key leaves that field at the item's
 * default.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.AnnounceItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementParser extends JsonParser<AnnounceItem>{

	@Override
	public AnnounceItem parse(JSONObject jb) throws JSONException {
		// A null object gives null instead of an empty item, so callers must check the result.
		if(jb == null){
			return null;
		}
		AnnounceItem item = new AnnounceItem();
		
		if(hasNumber(jb,"id")){
			item.id = jb.getLong("id");
		}
		if(hasValue(jb,"prod_code")){
			item.prodCode = jb.getString("prod_code");
		}
		if(hasValue(jb,"content")){
			item.content = jb.getString("content");
		}
		if(hasValue(jb,"title")){
			item.title = jb.getString("title");
		}
		if(hasValue(jb,"create_time")){
			item.createTime = jb.getString("create_time");
		}
		return item;
	}

	@Override
	public DataList<AnnounceItem> parseArray(JSONArray ja) throws JSONException {
		if(ja == null){
			return null;
		}
		DataList<AnnounceItem> items = new DataList<AnnounceItem>();
		// Output order matches input order, and an empty array gives an empty list. An element
		// that is not an object makes getJSONObject throw, and the whole list is lost.
		for(int i = 0; i < ja.length(); i++){
			items.add(parse(ja.getJSONObject(i)));
		}
		return items;
	}

}
