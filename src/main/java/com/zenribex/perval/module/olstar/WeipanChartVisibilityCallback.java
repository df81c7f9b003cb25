/*
 * Shows the home activity's weipanChartPro view while chart data loads and hides it when loading
 * ends; neither call does anything else.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;

import com.zenribex.perval.module.olstar.trade.chart.KlineChart;

/**
 * @category callback 微盘图表加载进度
 */
class WeipanChartVisibilityCallback implements KlineChart.ChartProgressCallback {

    final OLStarHomeActivity activity;

    WeipanChartVisibilityCallback(OLStarHomeActivity activity) {
        this.activity = activity;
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
