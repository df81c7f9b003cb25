/*
 * Maps ticket JSON onto MyTicket: parse reads one object key by key, and parseArray applies it to
 * each array element and collects the results in a DataList. Numeric keys go through hasNumber and
 * text keys through hasString before being read, so a key that fails its check leaves the field at
 * its default of 0 or null.
 */
package com.zenribex.perval.module.activitymoney.entity.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.activitymoney.entity.MyTicket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTicketParser extends
		JsonParser<MyTicket>
{
	@Override
	public MyTicket parse(JSONObject jsonObj)
	            throws JSONException
	{
		MyTicket item = new MyTicket();

        if (hasNumber(jsonObj, "ticket_id"))
            item.ticketId = jsonObj.getLong("ticket_id");
        // The user id comes from the key dlg_user_id, and the key is_done feeds the done field.
        if (hasNumber(jsonObj, "dlg_user_id"))
            item.userId = jsonObj.getLong("dlg_user_id");
        if (hasNumber(jsonObj, "ticket_type"))
            item.ticketType = jsonObj.getInt("ticket_type");
        if(hasNumber(jsonObj, "ticket_balance"))
            item.ticketBalance = jsonObj.getDouble("ticket_balance");
        if(hasNumber(jsonObj, "is_done"))
            item.done = jsonObj.getInt("is_done");
        if(hasString(jsonObj, "ticket_value"))
            item.ticketValue = jsonObj.getString("ticket_value");
        if(hasString(jsonObj, "create_time"))
            item.createTime = jsonObj.getString("create_time");
        if(hasString(jsonObj, "end_time"))
            item.endTime = jsonObj.getString("end_time");
        if(hasString(jsonObj, "purpose"))
            item.purpose = jsonObj.getString("purpose");
        
        if(hasString(jsonObj, "ticket_type_value"))
            item.ticketTypeValue = jsonObj.getString("ticket_type_value");
        if(hasString(jsonObj, "ticket_name"))
            item.ticketName = jsonObj.getString("ticket_name");
		return item;
	}

    public DataList<MyTicket> parseArray(JSONArray jsonArray) throws JSONException {
        DataList<MyTicket> dataList = null;
        // Null or empty input returns null rather than an empty DataList; an array of two objects
        // gives a list of two tickets in array order.
        if(jsonArray != null && jsonArray.length() != 0)
        {
            dataList = new DataList<>();
            for(int i = 0, size = jsonArray.length(); i < size; i++)
            {
                // If an element is not an object, getJSONObject throws, so no partial list is
                // returned.
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                dataList.add(parse(jsonObj));
            }
        }
        return dataList;
    }

}
