/*
 * Builds SignDay entries from the JSON sign-in list using the static checks in JsonUtil;
 * SignInfoParser calls parseArray on its sign_list.
 */
package com.zenribex.perval.module.activitymoney.entity.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.activitymoney.entity.SignDay;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignDayParser extends
		JsonParser<SignDay>
{

	@Override
	public SignDay parse(JSONObject jsonObj)
	            throws JSONException
	{
		SignDay sd = new SignDay();
		if(JsonUtil.hasKey(jsonObj, "day"))
			sd.day = jsonObj.getString("day");
		
		if(JsonUtil.hasKey(jsonObj, "value"))
			sd.value = jsonObj.getString("value");
		// The key is_sign is read into signed; without it the day stays at 0.
		if(JsonUtil.hasNumber(jsonObj, "is_sign"))
			sd.signed = jsonObj.getInt("is_sign");
		return sd;
	}

    public DataList<SignDay> parseArray(JSONArray jsonArray) throws JSONException {
        DataList<SignDay> dataList = null;
        // Returns null for a null or empty array, which is why SignInfo.signList can be null.
        if (jsonArray != null && jsonArray.length() != 0) {
            dataList = new DataList<>();
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                dataList.add(parse(jsonObj));
            }
        }
        return dataList;
    }

}
