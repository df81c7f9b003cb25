/*
 * Posted by RedzKlineDataListener with the callback's data. It makes llKlineData visible and then
 * binds the quote from that data, reaching the activity through the listener.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;

import com.zenribex.perval.widgets.chart.data.KlineChartData;

class RedzKlineShowTask implements Runnable {
    final KlineChartData data;
    final RedzKlineDataListener parent;

    RedzKlineShowTask(RedzKlineDataListener redzKlineDataListener, KlineChartData k) {
        parent = redzKlineDataListener;
        data = k;
    }

    @Override
    public void run() {
        parent.activity.llKlineData.setVisibility(View.VISIBLE);
        parent.activity.bindQuote(data);
    }
}
