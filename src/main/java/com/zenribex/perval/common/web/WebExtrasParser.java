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
      if (JsonUtil.has(jsonParam, "webURL")) {
         param.putString("urls", jsonParam.getString("webURL"));
      }
      if (JsonUtil.has(jsonParam, "webUrl")) {
         param.putString("urls", jsonParam.getString("webUrl"));
      }
      if(JsonUtil.has(jsonParam, "urls")){
         param.putString("urls", jsonParam.getString("urls"));
      }
      if (JsonUtil.has(jsonParam, "title")) {
         param.putString("title", jsonParam.getString("title"));
      }
   }

}
