package com.zenribex.perval.module.olstar;

import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.module.olstar.fragment.PickPageCallback;

/**
 * @category callback 拾价弹窗回调
 */
class PickupCloseCallback implements PickPageCallback {

    final OLStarHomeActivity activity;

    PickupCloseCallback(OLStarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(short autoMin, short autoMax) {
        // Mirror of PickupOpenCallback: closes the pick dialog, shows the trade dialog and saves
        // is_open_sys_pickup as 1.
        activity.pickDialog.dismiss();
        activity.showTradeDialog(autoMin, autoMax);
        AccountUtils.setValue(activity, "is_open_sys_pickup",
                "1");
    }

    @Override
    public void onRefresh() {
        activity.pickDialog.dismiss();
    }
}
