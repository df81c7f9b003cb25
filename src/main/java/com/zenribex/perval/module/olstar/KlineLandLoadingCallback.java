/*
 * Shows and hides the landscape screen's loading view while chart data loads. Hiding also
 * refreshes the marks from klineData's mid stock day data, so the marks follow each completed
 * load.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;

import com.zenribex.perval.module.olstar.trade.chart.KlineChart;

/**
 * @category callback k线数据加载回调
 */
class KlineLandLoadingCallback implements KlineChart.ChartProgressCallback {

    final OLStarHomeLandActivity activity;

    KlineLandLoadingCallback(OLStarHomeLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshKlineMarks(activity.klineData.getMidStockDayData());
    }
}
