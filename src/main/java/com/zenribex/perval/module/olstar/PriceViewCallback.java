/*
 * Handles a price tap in the detail price view. Users who are not logged in are sent to login;
 * others open the pick screen for the current product, with 1 when type is 1 and 0 for any other
 * type. The price itself is not passed on.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.module.login.LoginActivity;
import android.text.TextUtils;

import com.zenribex.perval.module.olstar.trade.ui.StarDetailPriceVIew;

/**
 * @category listener 报单点击
 */
class PriceViewCallback implements StarDetailPriceVIew.OnPriceSelectedListener {

    final OLStarHomeActivity activity;

    PriceViewCallback(OLStarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPriceSelected(double price, int type) {
        if (!LoginActivity.isLoggedIn(activity)) {
            LoginActivity.launch(activity, null, null, null);
        } else {
            OLStarHomePickActivity.start(activity, activity.prodCode, type == 1 ? 1 : 0);
        }
    }
}
