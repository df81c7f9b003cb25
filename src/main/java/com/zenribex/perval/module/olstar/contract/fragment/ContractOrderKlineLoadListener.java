/*
 * Receives K-line load results without touching views itself: it posts to the fragment's uiHandler
 * a ShowKlineChartTask carrying the data when hasData is true, otherwise a HideKlineChartTask.
 * Both tasks reach the fragment through this listener's fragment field.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import com.zenribex.perval.module.olstar.trade.chart.KlineChartView;
import com.zenribex.perval.widgets.chart.data.KlineChartData;

class ContractOrderKlineLoadListener implements KlineChartView.KlineLoadCallback {
        final ContractOrderFragment fragment;

        ContractOrderKlineLoadListener(ContractOrderFragment contractOrderFragment) {
            fragment = contractOrderFragment;
        }

        @Override
        public void onKlineLoaded(boolean hasData, final KlineChartData klineData) {
            if (hasData) {// 有数据
                fragment.uiHandler.post(new ShowKlineChartTask(this, klineData));
            } else {
                fragment.uiHandler.post(new HideKlineChartTask(this));
            }
        }
    }
