/*
 * Background load for the market screen in two steps. The first fetches market home data and fills
 * prodCall from potential_sorts and prodCallBackup from main_sorts; the second runs only when
 * keyword is set, fetches real-time data for the comma-separated codes in keyword, and stores each
 * parsed item in prodMap under its code. Either response may overwrite the global
 * MainApplication.isRun. A MarketUiUpdateTask is then posted to the fragment's handler.
 */
package com.zenribex.perval.module.home.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.module.home.model.CommunityRankItem;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

class MarketDataLoadTask implements Runnable {
  final MarketFragment fragment;

  MarketDataLoadTask(MarketFragment marketFragment) {
    this.fragment = marketFragment;
  }

  @Override public void run() {
      try {
        {
          String result =  PervalHttpSocket.getInstance().getMarketHome( 6,  6);
          Log.d("result", "market result=="+result);
          if(!TextUtils.isEmpty(result)){
            JSONObject jsonObject = new JSONObject(result);

            if (JsonUtil.hasKey(jsonObject, "isRun")) {
              MainApplication.isRun   = jsonObject.getBoolean("isRun");
            }

            if(JsonUtil.hasKey(jsonObject, "potential_sorts")){
              // Each list is replaced only when its key is present, so a response without that key
              // leaves the previous list in place.
              fragment.prodCall = fragment.rateModel.parseList(jsonObject.getJSONArray("potential_sorts"));
            }
            if(JsonUtil.hasKey(jsonObject, "main_sorts")){
              fragment.prodCallBackup = fragment.rateModel.parseList(jsonObject.getJSONArray("main_sorts"));
            }
          }
        }

        {
          if(!TextUtils.isEmpty(fragment.keyword)){

            String result2 = PervalHttpSocket.getInstance().getRealLimit(fragment.keyword);

            Log.d("result", "prod_codes=="+fragment.keyword+"  result2=="+result2);

            if(!TextUtils.isEmpty(result2)){
              JSONObject jsonObject = new JSONObject(result2);
              if (JsonUtil.hasKey(jsonObject, "isRun")) {
                MainApplication.isRun   = jsonObject.getBoolean("isRun");
              }
              // Example: keyword "A,B" gives codes A and B; a code absent from the response keeps
              // its earlier prodMap entry.
              String[] keys = fragment.keyword.split(",");
              for(String prod:keys){
                if(JsonUtil.hasKey(jsonObject, prod)){
                  JSONObject value  =  jsonObject.getJSONObject(prod);
                  if(value!=null) {
                    CommunityRankItem item = fragment.rateModel.parse(value);
                    fragment.prodMap.put(prod,item);
                  }
                }
              }
            }
          }
        }
        // An exception in either step skips this post, because control jumps to the catch block.
        fragment.handler.post(new MarketUiUpdateTask(this));//更新界面

      }catch (Exception e){
        TaskUtil.log(Log.VERBOSE, "Exception is " + e.getMessage());
      }finally {
        // In finally, so polling stops whenever isRun is false after the run, even after a failed
        // load.
        if (!MainApplication.isRun) {
          fragment.stopPolling();
        }
      }
    }
}
