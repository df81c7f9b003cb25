/*
 * Redraws the home activity's chart whenever fine mode is toggled in the minute data view.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.module.olstar.trade.ui.StarMinuteDataView;

/**
 * @category callback 刷新分时图
 */
class TradeRefreshCallback implements StarMinuteDataView.OnFineToggleListener {

    final OLStarHomeActivity activity;

    TradeRefreshCallback(OLStarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFineToggled() {
        activity.refreshChart();
    }
}
