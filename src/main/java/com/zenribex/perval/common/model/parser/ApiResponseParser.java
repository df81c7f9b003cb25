/*
 * Builds an ApiResponse from a JSON reply, copying msg, code, success and data only when each is
 * present.
 */
package com.zenribex.perval.common.model.parser;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.common.model.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回解析类
 */
public class ApiResponseParser extends JsonParser<ApiResponse> {

    @Override
    public ApiResponse parse(JSONObject json) throws JSONException {
        ApiResponse item = new ApiResponse();
        if (hasValue(json, "msg")) {
            item.message = json.getString("msg");
        }
        // Absent keys leave Java defaults: null strings, code 0 and success false.
        if (hasNumber(json, "code")) {
            item.code = json.getInt("code");
        }
        if (hasValue(json, "success")) {
            item.success = json.getBoolean("success");
        }
        // getString returns a nested object as its JSON text, which ApiResponse.parseData parses
        // again.
        if (hasValue(json, "data")) {
            item.data = json.getString("data");
        }
        return item;
    }
}
