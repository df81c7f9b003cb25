/*
 * Fetches real-time detail text for the product and applies it to the activity on whatever thread
 * calls run. Only the UI refresh, ProcTextUpdater, is posted to the handler.
 */
package com.zenribex.perval.module.olstar;

import com.lorvario.http.util.TaskUtil;
import android.util.Log;

import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.zenribex.perval.MainApplication;

/**
 * @category runnable 请求procText数据
 */
class ProcTextLoader implements Runnable {

    final OLStarHomeActivity activity;

    ProcTextLoader(OLStarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception is logged, and then no UI refresh is posted.
        try {
            String procText = PervalHttpSocket.getInstance().getRealData(activity.prodCode, 5);
            Log.d("190", "procText == " + procText);
            TaskUtil.log(Log.VERBOSE, " procText is " + procText);

            activity.applyDetailJson(procText);

            activity.handler.post(new ProcTextUpdater(this));
        } catch (Exception ex) {
            Log.e("190", "procText load failed", ex);
        }

        // Whether or not the fetch worked, the repeating refresh task is cancelled when the app is
        // not in the foreground.
        if (!MainApplication.isForeground) {
            activity.refreshHelper.cancelTask();
        }
    }
}
