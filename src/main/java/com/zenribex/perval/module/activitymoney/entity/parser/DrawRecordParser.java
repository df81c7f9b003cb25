/*
 * Turns JSON withdrawal records into DrawRecord objects, either one at a time or a whole array,
 * with parseArray calling parse for each element.
 */
package com.zenribex.perval.module.activitymoney.entity.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.activitymoney.entity.DrawRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawRecordParser extends
		JsonParser<DrawRecord>
{

	@Override
	public DrawRecord parse(JSONObject jsonObj)
	            throws JSONException
	{
		DrawRecord rec = new DrawRecord();
		// Each field is set only when its check passes, so a key that fails the check leaves 0 or
		// null.
		if(hasNumber(jsonObj, "record_id"))
			rec.recordId = jsonObj.getLong("record_id");
		if(hasNumber(jsonObj, "draw_cash"))
			rec.drawCash = jsonObj.getDouble("draw_cash");
		if(hasString(jsonObj, "create_time"))
			rec.createTime = jsonObj.getString("create_time");
		return rec;
	}

    public DataList<DrawRecord> parseArray(JSONArray jsonArray) throws JSONException {
        DataList<DrawRecord> dataList = null;
        // A null or empty array yields null, not an empty list, so callers must check for null.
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
