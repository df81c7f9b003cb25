/*
 * Maps JSON launch parameters into the Bundle keys that CommonWebViewActivity reads, folding the
 * URL aliases into "urls" and copying "title".
 */
package com.zenribex.perval.common.web;

import android.os.Bundle;

import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WebExtrasParser implements TJRBaseToolBarActivity.ParamsCallback {
   final CommonWebViewActivity activity;
   
   WebExtrasParser(CommonWebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onParams(Bundle param, JSONObject jsonParam) throws JSONException {
      // Each later check overwrites "urls", so when several keys are present "urls" beats
      // "webUrl", which beats "webURL".
      if (JsonUtil.hasKey(jsonParam, "webURL")) {
         param.putString("urls", jsonParam.getString("webURL"));
      }
      if (JsonUtil.hasKey(jsonParam, "webUrl")) {
         param.putString("urls", jsonParam.getString("webUrl"));
      }
      if(JsonUtil.hasKey(jsonParam, "urls")){
         param.putString("urls", jsonParam.getString("urls"));
      }
      if (JsonUtil.hasKey(jsonParam, "title")) {
         param.putString("title", jsonParam.getString("title"));
      }
   }

}
