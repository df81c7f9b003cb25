/*
 * Runnable that fetches real-time data for the product with argument 5, parses it into the
 * activity and posts ProcTextUpdater2 to refresh the price views. An exception in the fetch or the
 * parse is logged, and no refresh is posted.
 */
package com.zenribex.perval.module.olstar;

import com.lorvario.http.util.TaskUtil;
import android.util.Log;

import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.zenribex.perval.MainApplication;

class RedzProcTextLoader implements Runnable {
    final OLStarHomeRedzActivity activity;

    RedzProcTextLoader(OLStarHomeRedzActivity olStarHomeRedzActivity) {
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void run() {
        try {
            String s = PervalHttpSocket.getInstance().getRealData(activity.prodCode, 5);
            Log.d("190", "procText == " + s);
            TaskUtil.log(Log.VERBOSE, " procText is " + s);
            activity.parseProductJson(s);
            activity.handler.post(new ProcTextUpdater2(this));
        } catch (Exception e) {
            Log.e("190", "procText load failed", e);

        }

        // Runs after both success and failure. Once the app is not in the foreground, the refresh
        // timer's task is cancelled.
        if (!MainApplication.isForeground) activity.refreshTimer.cancelTask();
    }
}
