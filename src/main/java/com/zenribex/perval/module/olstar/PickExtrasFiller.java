/*
 * Parameter callback for the pick activity that copies "prod_code" from incoming JSON into the
 * Bundle.
 */
package com.zenribex.perval.module.olstar;

import android.os.Bundle;

import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PickExtrasFiller implements TJRBaseToolBarActivity.ParamsCallback {
    final OLStarHomePickActivity activity;

    PickExtrasFiller(OLStarHomePickActivity olStarHomePickActivity) {
        activity = olStarHomePickActivity;
    }

    @Override
    public void onParams(Bundle bundle, JSONObject jsonObject) throws JSONException {
        // The key is copied only when JsonUtil reports it present, so JSON without it leaves the
        // bundle untouched; JSONObject.getString would throw JSONException on a missing key.
        if (JsonUtil.hasKey(jsonObject, "prod_code"))
            bundle.putString("prod_code", jsonObject.getString("prod_code"));
    }
}
