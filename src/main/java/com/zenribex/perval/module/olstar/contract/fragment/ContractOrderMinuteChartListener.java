/*
 * When the minute chart reports ready, shows a toast, then opens a ChartToastDialog only if the
 * fragment's minuteChart is visible. That dialog is an inner class of ContractOrderFragment,
 * created with fragment.new, with arguments -8742 and true and an empty string array.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

import com.zenribex.perval.module.olstar.trade.chart.ChartView;
import com.zenribex.perval.util.ToastUtil;

class ContractOrderMinuteChartListener implements ChartView.MinuteChartCallback {
    final ContractOrderFragment fragment;

    ContractOrderMinuteChartListener(ContractOrderFragment contractOrderFragment) {
        this.fragment = contractOrderFragment;
    }

    @Override
    public void onMinuteChartReady() {
        ToastUtil.show(2, "minuteHourLineChart is StarMinuteLineChart");
        if (fragment.minuteChart.getVisibility() == View.VISIBLE) {
            fragment.new ChartToastDialog(-8742, true)
                    .show(new String[0]);
        }
    }
}
