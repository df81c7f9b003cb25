/*
 * Requests K-line data for the landscape screen. It maps the activity's klineMinute to a request
 * type with getKlineReqEnumByMinute and loads that type for the activity's product code.
 */
package com.zenribex.perval.module.olstar;

import com.lorvario.http.tjrcpt.PervalHttpSocket;

/**
 * @category runnable k线请求
 */
class KlineLandRequestTask implements Runnable {

    final OLStarHomeLandActivity activity;

    KlineLandRequestTask(OLStarHomeLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.klineData.loadKlineData(PervalHttpSocket.KlineReqEnum.getKlineReqEnumByMinute(activity.klineMinute),
                activity.prodCode, "0");
    }
}
