/*
 * Assembles home-screen data from one JSON object by combining its own fields with nested parsers.
 * ExpertParser handles "product", ProductInfoParser handles "productConfig", and ExtendParser
 * turns "topFiles" into a list. The nested "wh_room" object is flattened into two HomeInfo fields,
 * and "broadcast_list" is copied into a list of strings. Any nested value of the wrong JSON type
 * makes its getter throw, and no HomeInfo is returned.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import java.util.ArrayList;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.parser.ExtendParser;
import com.zenribex.perval.module.olstar.entity.HomeInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeInfoParser extends JsonParser<HomeInfo>{


	@Override
	public HomeInfo parse(JSONObject jb) throws JSONException {
		if(jb == null){
			return null;
		}
		HomeInfo hi = new HomeInfo();
		
		// A new sub-parser is created for each call. The product value must be a JSON object, or
		// getJSONObject throws.
		if(hasValue(jb,"product")){
			hi.product = new ExpertParser().parse(jb.getJSONObject("product"));
		}
		
		if(hasValue(jb,"productConfig")){
			hi.productConfig = new ProductInfoParser().parse(jb.getJSONObject("productConfig"));
		}
		
		if(hasValue(jb,"product_title")){
			hi.productTitle = jb.getString("product_title");
		}
		if(hasValue(jb,"title_content")){
			hi.titleContent = jb.getString("title_content");
		}
		if(hasValue(jb,"content")){
			hi.content = jb.getString("content");
		}
		
		// Only room_url and room_title are taken from wh_room, and both land directly on HomeInfo.
		// Each is checked inside the nested object the same way top-level keys are.
		if(hasValue(jb,"wh_room")){
			JSONObject tempJson = jb.getJSONObject("wh_room");
			if(hasValue(tempJson,"room_url")){
				hi.roomUrl = tempJson.getString("room_url");
			}
			if(hasValue(tempJson,"room_title")){
				hi.roomTitle = tempJson.getString("room_title");
			}
		}
		
		// topFiles is kept twice: as text in topFiles and as a parsed list in topFileList. The
		// text is assigned before the array is parsed.
		if(hasValue(jb,"topFiles")){
			hi.topFiles = jb.getString("topFiles");
			hi.topFileList = new ExtendParser().parseArray(jb.getJSONArray("topFiles"));
		}
		
		if(hasValue(jb,"const_title")){
			hi.constTitle = jb.getString("const_title");
		}
		
		if(hasValue(jb,"const_url")){
			hi.constUrl = jb.getString("const_url");
		}
		
		if(hasValue(jb,"rent_url")){
			hi.rentUrl = jb.getString("rent_url");
		}
		if(hasValue(jb,"online_trade_end")){
			hi.onlineTradeEnd = jb.getString("online_trade_end");
		}
		
		if(hasValue(jb,"home_bg")){
			hi.homeBg = jb.getString("home_bg");
		}
		
		// Elements are copied in order with getString, so ["a","b"] becomes a list holding a and
		// b.
		if(hasValue(jb,"broadcast_list")){
			JSONArray tempArray = jb.getJSONArray("broadcast_list");
			if(tempArray != null){
				ArrayList<String> temps = new ArrayList<String>();
				int len = tempArray.length();
				for(int i = 0; i < len;i++){
					temps.add(tempArray.getString(i));
				}
				hi.broadcastList = temps;
			}
		}
		
		return hi;
	}

}
