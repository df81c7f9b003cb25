/*
 * Holds a server reply's message, code, success flag and raw data string, as filled in by
 * ApiResponseParser.
 */
package com.zenribex.perval.common.model;

import org.json.JSONObject;

import com.lorvario.http.json.JsonBean;

/**
 * 请求返回实体类
 */
public class ApiResponse implements JsonBean {

    public String message;

    public int code;

    public String data;

    public boolean success;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Throws when the reply carried no data. A data string that is not a JSON object makes the
     * JSONObject constructor throw.
     */
    public JSONObject parseData() throws Exception {
        if (data == null) {
            throw new Exception("数据错误");
        }
        return new JSONObject(data);
    }
}
