/*
 * Maps the short JSON keys cls, pkg, params and img_url onto a RouteTarget. A field stays null
 * when its key is absent.
 */
package com.zenribex.perval.common.model.parser;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.common.model.RouteTarget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 路由跳转数据解析类
 * 
 */
public class RouteTargetParser extends JsonParser<RouteTarget> {

    @Override
    public RouteTarget parse(JSONObject json) throws JSONException {
        RouteTarget item = new RouteTarget();
        if (hasValue(json, "cls")) {
            item.className = json.getString("cls");
        }
        if (hasValue(json, "pkg")) {
            item.packageName = json.getString("pkg");
        }
        // getString returns nested JSON as text, so an object under params is kept as a JSON
        // string.
        if (hasValue(json, "params")) {
            item.params = json.getString("params");
        }
        if (hasValue(json, "img_url")) {
            item.imgUrl = json.getString("img_url");
        }
        return item;
    }

}
