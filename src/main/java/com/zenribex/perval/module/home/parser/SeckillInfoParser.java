package com.zenribex.perval.module.home.parser;

import com.lorvario.http.data.DataList;
import com.lorvario.http.data.JsonParser;
import com.zenribex.perval.module.home.entity.FlashSaleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a flash-sale JSON object to FlashSaleItem. Each field is copied only when its key passes
 * the type check, so a missing or mistyped key keeps the field's default.
 */
public class SeckillInfoParser extends JsonParser<FlashSaleItem> {
    @Override
    public FlashSaleItem parseObject(JSONObject object) throws JSONException {
        // Always returns a new entity. The object is read without a null check.
        FlashSaleItem entity = new FlashSaleItem();
        if (hasNumber(object, "seckill_id")) {
            entity.seckillId = object.getLong("seckill_id");
        }
        if (hasNumber(object, "prd_user_id")) {
            entity.prdUserId = object.getLong("prd_user_id");
        }
        if (hasNumber(object, "prd_entrust_no")) {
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
            entity.isDone = object.getInt("is_done");
        }
        if (hasDecimal(object, "seckill_price")) {
            entity.seckillPrice = object.getDouble("seckill_price");
        }
        if (hasDecimal(object, "limit_fee")) {
            entity.limitFee = object.getDouble("limit_fee");
        }
        if (hasDecimal(object, "limit_balance")) {
            entity.limitBalance = object.getDouble("limit_balance");
        }
        // The JSON key is "last", stored as lastPrice.
        if (hasDecimal(object, "last")) {
            entity.lastPrice = object.getDouble("last");
        }
        if (hasDecimal(object, "ration_price")) {
            entity.rationPrice = object.getDouble("ration_price");
        }
        if (hasKey(object, "prod_code")) {
            entity.prodCode = object.getString("prod_code");
        }
        if (hasKey(object, "seckill_start_time")) {
            entity.seckillStartTime = object.getString("seckill_start_time");
        }
        if (hasKey(object, "create_time")) {
            entity.createTime = object.getString("create_time");
        }
        if (hasKey(object, "done_time")) {
            entity.doneTime = object.getString("done_time");
        }
        if (hasKey(object, "brief")) {
            entity.brief = object.getString("brief");
        }
        if (hasKey(object, "prod_name")) {
            entity.prodName = object.getString("prod_name");
        }
        if (hasKey(object, "prod_img")) {
            entity.prodImg = object.getString("prod_img");
        }
        if (hasKey(object, "describes")) {
            entity.describes = object.getString("describes");
        }
        if (hasKey(object, "end_time")) {
            entity.endTime = object.getString("end_time");
        }
        if (hasKey(object, "end_time")) {
            entity.endTime = object.getString("end_time");
        }
        return entity;
    }

    /**
     * Fills topFiles apart from parseObject, so callers that need the attachment list must call
     * this as well. The raw value is kept as a string and also parsed into topFileList.
     */
    public void parseTopFiles(FlashSaleItem entity, JSONObject object) throws JSONException {
        if (hasKey(object, "topFiles")) {
            entity.topFiles = object.getString("topFiles");
            // getJSONArray throws JSONException if "topFiles" is present but not an array.
            entity.topFileList = new ExtendParser().parseArray(object.getJSONArray("topFiles"));
        }

    }

    @Override
    public DataList<FlashSaleItem> parseArray(JSONArray array) throws JSONException {
        // Returns null for both a null and an empty array, so callers must null-check rather than
        // test for an empty list.
        DataList<FlashSaleItem> dataList = null;
        if (array != null && array.length() != 0) {
            dataList = new DataList<FlashSaleItem>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject objectItem = array.getJSONObject(i);
                dataList.add(parseObject(objectItem));
            }
        }
        return dataList;
    }
}
