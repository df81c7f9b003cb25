/*
 * Copies prod_code from the incoming JSON parameters into the bundle for the buy/sell screen. When
 * JsonUtil.hasKey reports the key absent, nothing is added to the bundle.
 */
package com.zenribex.perval.module.olstar;

import android.os.Bundle;

import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category bundler 解析代码参数
 */
class BuyOrSellBundler implements TJRBaseToolBarActivity.ParamsCallback {

    final OLStarHomeBuyOrSellActivity activity;

    BuyOrSellBundler(OLStarHomeBuyOrSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParams(Bundle bundle, JSONObject jObj) throws JSONException {
        if (JsonUtil.hasKey(jObj, "prod_code"))
            bundle.putString("prod_code", jObj.getString("prod_code"));
    }
}
