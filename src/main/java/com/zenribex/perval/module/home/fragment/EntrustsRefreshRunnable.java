/*
 * Polls the server for the user's entrust list inside run and hands the parsed list to
 * fragment.handler, wrapped in an EntrustsUpdateRunnable. It polls only while there is a user id
 * and the adapter already has rows; otherwise it stops the fragment's timer.
 */
package com.zenribex.perval.module.home.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.module.activitymoney.entity.TicketDialog;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

class EntrustsRefreshRunnable implements Runnable {
    final ActivityMoneyFragment fragment;

    EntrustsRefreshRunnable(ActivityMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
			if (!TextUtils.isEmpty(fragment.getUserIdText()) && fragment.entrustsAdapter.getCount() > 0) {
	            DataList<TicketDialog> result;
	            String responseText = TjrCptApi.getInstance().refreshEntrusts(fragment.getUserIdText());
	            Log.d("result","refreshEntrusts result=="+responseText);
				// With noRecords set, the response is fetched and logged but never parsed.
				if (!fragment.noRecords)
				{
					if (TextUtils.isEmpty(responseText)) {
						return;
					} else {
						JSONObject jsonObject = new JSONObject(responseText);
						// An update is posted only when success is true, a data object exists, and
						// data holds dlgEntrusts. Any other shape leaves the list unchanged.
						if (JsonUtil.hasKey(jsonObject, "success") && jsonObject.getBoolean("success")) {
							if (JsonUtil.hasKey(jsonObject, "data")) {
								jsonObject = jsonObject.getJSONObject("data");
	
								if (JsonUtil.hasKey(jsonObject, "dlgEntrusts")) {
									result = fragment.entrustsLoader
											.parseArray(jsonObject.getJSONArray("dlgEntrusts"));
	
									fragment.handler.post(new EntrustsUpdateRunnable(this, result));
								}
							}
						}
					}
				}
			} else {
                fragment.stopTimer();
            }
        } catch (Exception e) {
            // Network and JSON errors are logged and dropped, so a failed poll keeps the current
            // list.
            TaskUtil.log(Log.VERBOSE, "Exception is " + e.getMessage());
        }
    }
}
