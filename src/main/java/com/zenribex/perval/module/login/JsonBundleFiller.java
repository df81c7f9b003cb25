/*
 * Parameter callback for the login activity that copies the "cls" and "pkg" string entries of a
 * JSON object into a Bundle when they are present.
 */
package com.zenribex.perval.module.login;

import android.os.Bundle;

import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class JsonBundleFiller implements TJRBaseToolBarActivity.ParamsCallback {
    final LoginActivity  loginActivity ;

    JsonBundleFiller(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onParams(Bundle bundle, JSONObject json) throws JSONException {
        // Each put is guarded by JsonUtil.hasKey; json.getString itself throws JSONException for
        // an absent or null name, and that exception propagates out of onParams.
        if(JsonUtil.hasKey(json, "cls")) {
            bundle.putString("cls", json.getString("cls"));
        }

        if(JsonUtil.hasKey(json, "pkg")) {
            bundle.putString("pkg", json.getString("pkg"));
        }

    }
}
