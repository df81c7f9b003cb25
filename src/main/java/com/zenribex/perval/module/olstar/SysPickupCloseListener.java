/*
 * Pick-page callback tied to buyDialog. A range change dismisses buyDialog, opens the pick dialog
 * with the same two values and stores "0" under "is_open_sys_pickup". A refresh only dismisses
 * buyDialog.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.module.olstar.fragment.PickPageCallback;

class SysPickupCloseListener implements PickPageCallback {
    final OLStarHomeRedzActivity activity;

    SysPickupCloseListener(OLStarHomeRedzActivity olStarHomeRedzActivity) {
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void onRangeChanged(short i, short i2) {
        activity.buyDialog.dismiss();
        activity.showPickDialog(i, i2);
        AccountUtils.setValue(activity, "is_open_sys_pickup", "0");
    }

    @Override
    public void onRefresh() {
        activity.buyDialog.dismiss();
    }
}
