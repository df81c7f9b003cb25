/*
 * Reloads the kline chart through refreshKline each time the minute data view reports that its
 * fine toggle changed.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.module.olstar.trade.ui.StarMinuteDataView;

class RedzTradeRefreshListener implements StarMinuteDataView.OnFineToggleListener {
    final OLStarHomeRedzActivity activity;

    RedzTradeRefreshListener(OLStarHomeRedzActivity olStarHomeRedzActivity) {
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void onFineToggled() {
        activity.refreshKline();
    }
}
