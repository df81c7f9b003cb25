/*
 * Posted runnable that shows the home activity's K-line data panel and fills its quote fields from
 * the data captured when the task was created.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;

import com.zenribex.perval.widgets.chart.data.KlineChartData;

/**
 * @category runnable k线显示层任务
 */
class KlineDataShowTask implements Runnable {

    final HomeKlineDataCallback owner;
    final KlineChartData stockData;

    KlineDataShowTask(HomeKlineDataCallback owner, KlineChartData stockData) {
        this.owner = owner;
        this.stockData = stockData;
    }

    @Override
    public void run() {
        // The panel is made visible before its contents are updated.
        owner.activity.llKlineData.setVisibility(View.VISIBLE);
        owner.activity.updateQuoteUi(stockData);
    }
}
