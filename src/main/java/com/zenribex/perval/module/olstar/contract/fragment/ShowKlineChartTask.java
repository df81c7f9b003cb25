/*
 * Runnable that shows the K-line data layout and draws the data captured when its load succeeded.
 * Because the data is fixed at construction, each posted task draws the data of its own load, even
 * if later loads arrive first.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

import com.zenribex.perval.widgets.chart.data.KlineChartData;

class ShowKlineChartTask implements Runnable {
    final ContractOrderKlineLoadListener owner;
    final KlineChartData chartData;

    ShowKlineChartTask(ContractOrderKlineLoadListener owner, KlineChartData chartData) {
        this.owner = owner;
        this.chartData = chartData;
    }

    @Override
    public void run() {
        owner.fragment.llKlineData.setVisibility(View.VISIBLE);
        owner.fragment.showKlineChart(chartData);
    }
}
