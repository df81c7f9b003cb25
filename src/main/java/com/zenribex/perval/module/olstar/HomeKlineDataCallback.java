/*
 * Receives K-line data events and hands the view changes to the home activity's handler. When show
 * is true it posts a task that displays the data panel with the given data; otherwise it posts a
 * task that hides the panel.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.module.olstar.trade.chart.KlineChart;
import com.zenribex.perval.widgets.chart.data.KlineChartData;

/**
 * @category callback K线数据层回调
 */
class HomeKlineDataCallback implements KlineChart.KlineDataCallback {

    final OLStarHomeActivity activity;

    HomeKlineDataCallback(OLStarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKlineData(boolean show, final KlineChartData stockData) {
        if (show) {
            activity.handler.post(new KlineDataShowTask(this, stockData));
        } else {
            activity.handler.post(new KlineDataHideTask(this));
        }
    }
}
