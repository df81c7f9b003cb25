/*
 * Progress callback for the kline chart. It shows weipanChartPro while loading and sets it to
 * GONE, which takes no layout space, when loading finishes.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;

import com.zenribex.perval.module.olstar.trade.chart.KlineChart;

class RedzChartProgressListener implements KlineChart.ChartProgressCallback {
    final OLStarHomeRedzActivity activity;

    RedzChartProgressListener(OLStarHomeRedzActivity olStarHomeRedzActivity) {
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void showProgress() {
        activity.weipanChartPro.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        activity.weipanChartPro.setVisibility(View.GONE);
    }
}
