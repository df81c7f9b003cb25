/*
 * Parses the sign-in page JSON into SignInfo and hands the nested sign_list array to
 * SignDayParser, so one call yields both the header fields and the list of days. parseArray
 * repeats parse over an array.
 */
package com.zenribex.perval.module.activitymoney.entity.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.activitymoney.entity.SignInfo;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInfoParser extends
		JsonParser<SignInfo>
{
    @Override
	public SignInfo parse(JSONObject jsonObj)
	            throws JSONException
	{
		SignInfo si = new SignInfo();
		if(JsonUtil.hasNumber(jsonObj, "bar_type"))
			si.barType = jsonObj.getInt("bar_type");
		// The key my_day_sign feeds mySignDay.
		if(JsonUtil.hasNumber(jsonObj, "my_day_sign"))
			si.mySignDay = jsonObj.getInt("my_day_sign");
		if(JsonUtil.hasKey(jsonObj, "title"))
			si.title = jsonObj.getString("title");
		if(JsonUtil.hasKey(jsonObj, "content"))
			si.content = jsonObj.getString("content");
		if(JsonUtil.hasKey(jsonObj, "share_url"))
			si.shareUrl = jsonObj.getString("share_url");
		if(JsonUtil.hasKey(jsonObj, "share_title"))
			si.shareTitle = jsonObj.getString("share_title");
		if(JsonUtil.hasKey(jsonObj, "share_content"))
			si.shareContent = jsonObj.getString("share_content");
		// getJSONArray throws JSONException if sign_list holds something other than an array; an
		// empty array leaves signList null.
		if(JsonUtil.hasKey(jsonObj,"sign_list"))
		{
			JSONArray ja = jsonObj.getJSONArray("sign_list");
			SignDayParser sp = new SignDayParser();
			si.signList = sp.parseArray(ja);
		}
		return si;
	}

    public DataList<SignInfo> parseArray(JSONArray jsonArray) throws JSONException {
        DataList<SignInfo> signList = null;
        // Null or empty input returns null, and every element must be a JSON object or the call
        // throws.
        if (jsonArray != null && jsonArray.length() != 0) {
            signList = new DataList<>();
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                signList.add(parse(jsonObj));
            }
        }
        return signList;
    }

}
