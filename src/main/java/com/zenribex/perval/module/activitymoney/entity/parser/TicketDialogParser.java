/*
 * Reads a position record from JSON into TicketDialog: parse checks each key and copies it into
 * the matching field, and parseArray runs parse over every element of an array. The keys are
 * grouped by type: whole numbers through getLong or getInt, then decimals through getDouble, then
 * strings, each guarded by hasNumber or hasString. Each key writes a different field, so the order
 * of the checks does not change the result.
 */
package com.zenribex.perval.module.activitymoney.entity.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.activitymoney.entity.TicketDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketDialogParser extends
		JsonParser<TicketDialog>
{
	@Override
	public TicketDialog parse(JSONObject jsonObj)
	            throws JSONException
	{
		TicketDialog item = new TicketDialog();

        // Identifiers and entrust numbers are longs; dlg_no maps to dialogNo and dlg_ticket_id
        // maps to ticketId.
        if (hasNumber(jsonObj, "dlg_no"))
            item.dialogNo = jsonObj.getLong("dlg_no");
        if (hasNumber(jsonObj, "dlg_user_id"))
            item.userId = jsonObj.getLong("dlg_user_id");
        if (hasNumber(jsonObj, "dlg_ticket_id"))
            item.ticketId = jsonObj.getLong("dlg_ticket_id");
        if (hasNumber(jsonObj, "sell_entrust_no"))
            item.sellEntrustNo = jsonObj.getLong("sell_entrust_no");
        if (hasNumber(jsonObj, "buy_entrust_no"))
            item.buyEntrustNo = jsonObj.getLong("buy_entrust_no");
        // Flags and counts are ints; is_up_down maps to upDown, dlg_amount to dialogAmount and
        // c_code to code.
        if (hasNumber(jsonObj, "is_up_down"))
            item.upDown = jsonObj.getInt("is_up_down");
        if (hasNumber(jsonObj, "dlg_amount"))
            item.dialogAmount = jsonObj.getInt("dlg_amount");
        if (hasNumber(jsonObj, "is_close"))
            item.isClose = jsonObj.getInt("is_close");
        if (hasNumber(jsonObj, "buy_amount"))
            item.buyAmount = jsonObj.getInt("buy_amount");
        if (hasNumber(jsonObj, "sell_amount"))
            item.sellAmount = jsonObj.getInt("sell_amount");
        if (hasNumber(jsonObj, "c_code"))
            item.code = jsonObj.getInt("c_code");
        
        if(hasNumber(jsonObj, "dlg_price"))
        	item.dialogPrice = jsonObj.getDouble("dlg_price");
        if(hasNumber(jsonObj, "dlg_balance"))
        	item.dialogBalance = jsonObj.getDouble("dlg_balance");
        if(hasNumber(jsonObj, "buy_fee"))
        	item.buyFee = jsonObj.getDouble("buy_fee");
        if(hasNumber(jsonObj, "buy_balance"))
            item.buyBalance = jsonObj.getDouble("buy_balance");
        if(hasNumber(jsonObj, "sell_fee"))
        	item.sellFee = jsonObj.getDouble("sell_fee");
        if(hasNumber(jsonObj, "sell_balance"))
        	item.sellBalance = jsonObj.getDouble("sell_balance");
        if(hasNumber(jsonObj, "profit"))
        	item.profit = jsonObj.getDouble("profit");
        // The key last fills lastPrice.
        if(hasNumber(jsonObj, "last"))
            item.lastPrice = jsonObj.getDouble("last");
        if(hasNumber(jsonObj, "rate"))
            item.rate = jsonObj.getDouble("rate");
        
        // ticket_value_balance and close_value are held as Strings, so they go through hasString
        // and getString rather than the number path.
        if(hasString(jsonObj, "ticket_value_balance"))
            item.ticketValueBalance = jsonObj.getString("ticket_value_balance");
            
        if(hasString(jsonObj, "prod_code"))
            item.prodCode = jsonObj.getString("prod_code");
        if(hasString(jsonObj, "prod_img"))
        	item.prodImg = jsonObj.getString("prod_img");
        if(hasString(jsonObj, "prod_name"))
        	item.prodName = jsonObj.getString("prod_name");
        if(hasString(jsonObj, "start_time"))
        	item.startTime = jsonObj.getString("start_time");
        if(hasString(jsonObj, "close_value"))
        	item.closeValue = jsonObj.getString("close_value");
        if(hasString(jsonObj, "close_time"))
        	item.closeTime = jsonObj.getString("close_time");
		
		
		return item;
	}
	public DataList<TicketDialog> parseArray(JSONArray jsonArray) throws JSONException {
        DataList<TicketDialog> dataList = null;
        // A null or empty array gives null, not an empty list; otherwise the list keeps array
        // order, so element 0 becomes the first TicketDialog.
        if(jsonArray != null && jsonArray.length() != 0)
        {
            dataList = new DataList<>();
            for(int i = 0, size = jsonArray.length(); i < size; i++)
            {
                // If an element is not an object, getJSONObject throws JSONException and the whole
                // call fails.
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                dataList.add(parse(jsonObj));
            }
        }
        return dataList;
    }

}
