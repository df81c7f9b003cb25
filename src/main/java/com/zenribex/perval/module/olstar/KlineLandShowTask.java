/*
 * Runnable that refreshes the landscape marks with the data captured at creation, not with
 * whatever klineData holds when it runs.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.widgets.chart.data.KlineChartData;

/**
 * @category runnable 显示数据
 */
class KlineLandShowTask implements Runnable {

    final KlineLandCallback owner;
    final KlineChartData stockData;

    KlineLandShowTask(KlineLandCallback owner, KlineChartData stockData) {
        this.owner = owner;
        this.stockData = stockData;
    }

    @Override
    public void run() {
        owner.activity.refreshKlineMarks(stockData);
    }
}
