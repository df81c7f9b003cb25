/*
 * Maps a flash-sale JSON object onto FlashSaleItem. Ids and counts pass hasNumber into longs and
 * ints, prices and limits into doubles, and text and time fields pass hasValue into strings.
 * Attachments are read separately by parseTopFiles from the same object. parseArray applies only
 * parse to each element, so items in its list come back without topFiles or topFileList.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.FlashSaleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeckillInfoParser extends JsonParser<FlashSaleItem> {
    @Override
    public FlashSaleItem parse(JSONObject object) throws JSONException {
        // Always a new entity. Keys that fail their guard leave that field at its default.
        FlashSaleItem entity = new FlashSaleItem();
        if (hasNumber(object, "seckill_id")) {
            entity.seckillId = object.getLong("seckill_id");
        }
        if (hasNumber(object, "prd_user_id")) {
            entity.prdUserId = object.getLong("prd_user_id");
        }
        if (hasNumber(object, "prd_entrust_no")) {
            // prd_entrust_no is read as a long like the ids, not as text.
            entity.prdEntrustNo = object.getLong("prd_entrust_no");
        }
        if (hasNumber(object, "ration_id")) {
            entity.rationId = object.getLong("ration_id");
        }
        if (hasNumber(object, "user_id")) {
            entity.userId = object.getLong("user_id");
        }
        if (hasNumber(object, "entrust_count")) {
            entity.entrustCount = object.getInt("entrust_count");
        }
        if (hasNumber(object, "seckill_count")) {
            entity.seckillCount = object.getInt("seckill_count");
        }
        if (hasNumber(object, "limit_count")) {
            entity.limitCount = object.getInt("limit_count");
        }
        if (hasNumber(object, "is_done")) {
            // is_done is stored as an int, not a boolean.
            entity.isDone = object.getInt("is_done");
        }
        if (hasNumber(object, "seckill_price")) {
            // Prices and limits are read with getDouble, so integer JSON values are widened as
            // well.
            entity.seckillPrice = object.getDouble("seckill_price");
        }
        if (hasNumber(object, "limit_fee")) {
            entity.limitFee = object.getDouble("limit_fee");
        }
        if (hasNumber(object, "limit_balance")) {
            entity.limitBalance = object.getDouble("limit_balance");
        }
        if (hasNumber(object, "last")) {
            // The JSON key last maps to the lastPrice field.
            entity.lastPrice = object.getDouble("last");
        }
        if (hasNumber(object, "ration_price")) {
            entity.rationPrice = object.getDouble("ration_price");
        }
        if (hasValue(object, "prod_code")) {
            entity.prodCode = object.getString("prod_code");
        }
        if (hasValue(object, "seckill_start_time")) {
            // Start, create, done and end times are kept as the raw strings, with no date parsing.
            entity.seckillStartTime = object.getString("seckill_start_time");
        }
        if (hasValue(object, "create_time")) {
            entity.createTime = object.getString("create_time");
        }
        if (hasValue(object, "done_time")) {
            entity.doneTime = object.getString("done_time");
        }
        if (hasValue(object, "brief")) {
            entity.brief = object.getString("brief");
        }
        if (hasValue(object, "prod_name")) {
            entity.prodName = object.getString("prod_name");
        }
        if (hasValue(object, "prod_img")) {
            entity.prodImg = object.getString("prod_img");
        }
        if (hasValue(object, "describes")) {
            entity.describes = object.getString("describes");
        }
        if (hasValue(object, "end_time")) {
            entity.endTime = object.getString("end_time");
        }
        if (hasValue(object, "end_time")) {
            entity.endTime = object.getString("end_time");
        }
        return entity;
    }

    /**
     * Fills topFiles apart from parse, so callers that need the attachment list must call
     * this as well. The raw value is kept as a string and also parsed into topFileList.
     */
    public void parseTopFiles(FlashSaleItem entity, JSONObject object) throws JSONException {
        // Without a topFiles key both fields keep their defaults.
        if (hasValue(object, "topFiles")) {
            entity.topFiles = object.getString("topFiles");
            // topFiles has to be a JSON array. getString returns its text form; if the value is a
            // plain string, getJSONArray throws after topFiles has already been set, which leaves
            // topFileList unset.
            entity.topFileList = new ExtendParser().parseList(object.getJSONArray("topFiles"));
        }

    }

    public DataList<FlashSaleItem> parseArray(JSONArray array) throws JSONException {
        DataList<FlashSaleItem> dataList = null;
        // Null or empty input returns null rather than an empty list.
        if (array != null && array.length() != 0) {
            dataList = new DataList<FlashSaleItem>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject objectItem = array.getJSONObject(i);
                // Each element passes through parse only; parseTopFiles is not called here.
                dataList.add(parse(objectItem));
            }
        }
        return dataList;
    }
}
