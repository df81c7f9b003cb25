/*
 * Switches from the trade dialog to the pick dialog. A range change dismisses the trade dialog,
 * opens the pick dialog with the new bounds and saves is_open_sys_pickup as "0". A refresh only
 * dismisses the trade dialog.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.module.olstar.fragment.PickPageCallback;

/**
 * @category callback 拾价弹窗回调
 */
class PickupOpenCallback implements PickPageCallback {

    final OLStarHomeActivity activity;

    PickupOpenCallback(OLStarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(short autoMin, short autoMax) {
        activity.tradeDialog.dismiss();
        activity.showPickDialog(autoMin, autoMax);
        AccountUtils.setValue(activity, "is_open_sys_pickup",
                "0");
    }

    @Override
    public void onRefresh() {
        activity.tradeDialog.dismiss();
    }
}
