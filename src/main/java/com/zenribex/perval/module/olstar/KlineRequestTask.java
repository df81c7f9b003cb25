/*
 * Requests K-line data into the home screen's chart view. It maps the activity's klineMinute to a
 * request type and loads that type for the activity's product code.
 */
package com.zenribex.perval.module.olstar;

import com.lorvario.http.tjrcpt.PervalHttpSocket;

class KlineRequestTask implements Runnable {

    final OLStarHomeActivity activity;

    KlineRequestTask(OLStarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.klineView.loadKlineData(PervalHttpSocket.KlineReqEnum.getKlineReqEnumByMinute(activity.klineMinute),
                activity.prodCode, "0");
    }
}
