/*
 * Routes the landscape screen's K-line data events onto its shared static handler. When isMinute
 * is true, the given data refreshes the marks; otherwise the marks are rebuilt from klineData's
 * mid stock day data.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.module.olstar.trade.chart.KlineChart;
import com.zenribex.perval.widgets.chart.data.KlineChartData;

/**
 * @category callback k线回调
 */
class KlineLandCallback implements KlineChart.KlineDataCallback {

    final OLStarHomeLandActivity activity;

    KlineLandCallback(OLStarHomeLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKlineData(boolean isMinute, KlineChartData stockData) {
        if (isMinute) {
            OLStarHomeLandActivity.handler.post(new KlineLandShowTask(this, stockData));
        } else {
            OLStarHomeLandActivity.handler.post(new KlineLandRefreshTask(this));
        }
    }
}
