/*
 * Runnable that asks the activity's kline view to load data for the current product and kline
 * type, both read when run() executes.
 */
package com.zenribex.perval.module.olstar;

import com.lorvario.http.tjrcpt.PervalHttpSocket;

class KlineLoadTask implements Runnable {
    final OLStarHomeRedzActivity activity;

    KlineLoadTask(OLStarHomeRedzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The minute value in klineType is mapped to a request enum.
        activity.klineView.loadKlineData(PervalHttpSocket.KlineReqEnum.getKlineReqEnumByMinute(activity.klineType), activity.prodCode, "0");
    }
}
