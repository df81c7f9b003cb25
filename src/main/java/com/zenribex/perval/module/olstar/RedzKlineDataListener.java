/*
 * Receives kline data callbacks and passes the UI work to the activity's handler. When show is
 * true it posts a task that reveals the data panel and binds k; otherwise it posts a task that
 * hides the panel.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.module.olstar.trade.chart.KlineChart;
import com.zenribex.perval.widgets.chart.data.KlineChartData;

class RedzKlineDataListener implements KlineChart.KlineDataCallback {
    final OLStarHomeRedzActivity activity;

    RedzKlineDataListener(OLStarHomeRedzActivity olStarHomeRedzActivity) {
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void onKlineData(boolean show, final KlineChartData k) {
        if (show) {
            // Views are changed only inside the posted tasks, on the handler's thread.
            activity.handler.post(new RedzKlineShowTask(this, k));
        } else {
            activity.handler.post(new RedzKlineHideTask(this));
        }
    }
}
