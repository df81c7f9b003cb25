/*
 * Fetches the worth ranking once per run and hands the result to the list through the activity's
 * handler. It requests page 0 with the current pageSize, updates the global MainApplication.isRun
 * flag, and replaces rankingResult when the reply contains market_sorts. An update is posted
 * whether the fetch succeeds or throws, and polling stops whenever isRun ends up false.
 */
package com.zenribex.perval.module.home;

import android.text.TextUtils;
import android.util.Log;

import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

class MoreWorthRankingLoadTask implements Runnable {

	final MoreWorthRankingActivity activity;

	MoreWorthRankingLoadTask(MoreWorthRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.d("task", "task/////");
		try {
			String result = PervalHttpSocket.getInstance().getMarketHot(0, activity.pageSize);
			Log.d("result", "result==" + result);
			if (!TextUtils.isEmpty(result)) {
				JSONObject jObj = new JSONObject(result);
				if (JsonUtil.hasKey(jObj, "isRun")) {
					MainApplication.isRun = jObj.getBoolean("isRun");
				}
				// Without market_sorts, the previous rankingResult stays, so the posted update
				// shows the earlier list again.
				if (JsonUtil.hasKey(jObj, "market_sorts")) {
					activity.rankingResult = activity.parser.parseList(jObj
							.getJSONArray("market_sorts"));
				}
			}
			activity.handler.post(new MoreWorthRankingUpdateRunnable(this));
		} catch (Exception e) {
			Log.d("task", "Exception/////" + e.toString());
			// Posting here too means the list update still runs after a failed fetch or parse.
			activity.handler.post(new MoreWorthRankingUpdateRunnable(this));
		} finally {
			// This runs after either branch, so a reply carrying isRun false stops polling even if
			// parsing market_sorts then threw.
			if (!MainApplication.isRun) {
				activity.stopPolling();
			}
		}
	}
}
