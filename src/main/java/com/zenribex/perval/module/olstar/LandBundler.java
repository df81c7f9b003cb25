/*
 * Copies the landscape screen's parameters from JSON into the bundle: prod_code as a string and
 * type as an int, each only when present.
 */
package com.zenribex.perval.module.olstar;

import android.os.Bundle;
import android.util.Log;

import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.util.JsonUtil;
import com.lorvario.http.util.TaskUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category bundler 解析代码与K线类型参数
 */
class LandBundler implements TJRBaseToolBarActivity.ParamsCallback {

    final OLStarHomeLandActivity activity;

    LandBundler(OLStarHomeLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParams(Bundle bundle, JSONObject jObj) throws JSONException {
        if (JsonUtil.hasKey(jObj, "prod_code"))
            bundle.putString("prod_code", jObj.getString("prod_code"));
        // The type is read with getInt, so a value that cannot be read as an int raises
        // JSONException out of onParams. It is read a second time for the verbose log.
        if (JsonUtil.hasKey(jObj, "type")) {
            bundle.putInt("type",
                    jObj.getInt("type"));
            TaskUtil.log(Log.VERBOSE, "jsonObject klineReqEnumType is "
                    + jObj.getInt("type"));
        }
    }
}
