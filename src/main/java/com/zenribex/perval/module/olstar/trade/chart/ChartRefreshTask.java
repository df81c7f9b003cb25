/*
 * Marks the chart view's session timer as active when one is set, then asks the view to redraw 500
 * ms later.
 */
package com.zenribex.perval.module.olstar.trade.chart;

class ChartRefreshTask implements Runnable {
    final KlineChartView.ChartRefreshHandler owner;

    ChartRefreshTask(KlineChartView.ChartRefreshHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The timer is optional, so a view without one is simply redrawn.
        if(this.owner.chartView.sessionTimer != null) {
            this.owner.chartView.sessionTimer.touch();
        }

        this.owner.chartView.postInvalidateDelayed(500);
    }
}
