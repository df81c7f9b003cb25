/*
 * Pick-page callback tied to pickDialog. A range change dismisses pickDialog, opens the trade
 * dialog with the same two values and stores "1" under "is_open_sys_pickup". A refresh only
 * dismisses pickDialog.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.module.olstar.fragment.PickPageCallback;

class SysPickupOpenListener implements PickPageCallback {
    final OLStarHomeRedzActivity activity;

    SysPickupOpenListener(OLStarHomeRedzActivity olStarHomeRedzActivity) {
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void onRangeChanged(short i, short i2) {
        activity.pickDialog.dismiss();
        activity.showTradeDialog(i, i2);
        AccountUtils.setValue(activity, "is_open_sys_pickup", "1");

    }

    @Override
    public void onRefresh() {
        activity.pickDialog.dismiss();
    }
}
