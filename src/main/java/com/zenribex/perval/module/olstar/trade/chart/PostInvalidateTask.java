/*
 * Runnable that makes the given chart view redraw; postInvalidate is callable from any thread.
 */
package com.zenribex.perval.module.olstar.trade.chart;

class PostInvalidateTask implements Runnable {
    final ChartView view;

    PostInvalidateTask(ChartView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.postInvalidate();
    }
}
