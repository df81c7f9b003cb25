/*
 * Records activity on the chart's session timer when one exists, then schedules a chart redraw
 * after 500 ms.
 */
package com.zenribex.perval.module.olstar.trade.chart;

class ChartRefreshTaskAlt implements Runnable {
    final KlineChart.KlineChartRefreshHandler owner;

    ChartRefreshTaskAlt(KlineChart.KlineChartRefreshHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A chart with no session timer skips the touch but still redraws.
        if (this.owner.chart.sessionTimer != null) {
            this.owner.chart.sessionTimer.touch();
        }

        this.owner.chart.postInvalidateDelayed(500);

    }
}
