/*
 * Builds OrderInfo records from order JSON. The ids and state use hasNumber as their guard, and
 * the other fields use hasValue, so each field is set only when its key passes its guard.
 * parseArray maps each element through parse in array order.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.OrderInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoParser extends JsonParser<OrderInfo> {
    @Override
    public OrderInfo parse(JSONObject object) throws JSONException {
        // An entity is returned even when no key matches, so a non-null object never yields null.
        OrderInfo entity = new OrderInfo();
        if (hasNumber(object, "r_id")) {
            entity.rId = object.getLong("r_id");
        }
        if (hasNumber(object, "addr_id")) {
            entity.addrId = object.getLong("addr_id");
        }
        if (hasNumber(object, "state")) {
            entity.state = object.getInt("state");
        }
        if (hasNumber(object, "user_id")) {
            entity.userId = object.getLong("user_id");
        }
        if (hasValue(object, "prod_code")) {
            entity.prodCode = object.getString("prod_code");
        }
        if (hasValue(object, "take_amount")) {
            // take_amount is kept as text, unlike the numeric ids.
            entity.takeAmount = object.getString("take_amount");
        }
        if (hasValue(object, "create_time")) {
            // create_time is guarded by hasValue but read with getLong. A present value that is
            // not numeric throws JSONException and fails the whole parse.
            entity.createTime = object.getLong("create_time");
        }
        if (hasValue(object, "prod_name")) {
            entity.prodName = object.getString("prod_name");
        }
        if (hasValue(object, "logo_url")) {
            entity.logoUrl = object.getString("logo_url");
        }
        if (hasValue(object, "state_str")) {
            entity.stateStr = object.getString("state_str");
        }
        if (hasValue(object, "logistics")) {
            entity.logistics = object.getString("logistics");
        }
        if (hasValue(object, "logistics_order")) {
            entity.logisticsOrder = object.getString("logistics_order");
        }
        if (hasValue(object, "check_msg")) {
            entity.checkMsg = object.getString("check_msg");
        }
        return entity;
    }

    
    public DataList<OrderInfo> parseArray(JSONArray array) throws JSONException {
        // Null or empty input gives null. Otherwise there is one entry per element, and any
        // failing element aborts the list.
        DataList<OrderInfo> dataList = null;
        if (array != null && array.length() != 0) {
            dataList = new DataList<OrderInfo>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject objectItem = array.getJSONObject(i);
                dataList.add(parse(objectItem));
            }
        }
        return dataList;
    }
}
