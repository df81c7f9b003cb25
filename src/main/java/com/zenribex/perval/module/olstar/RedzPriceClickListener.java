/*
 * Tapping a price sends users who are not logged in to the login screen. Logged-in users go to the
 * pick activity for the current product with the flag set to 1 when position is 1 and to 0 for any
 * other position.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.module.login.LoginActivity;
import android.text.TextUtils;

import com.zenribex.perval.module.olstar.trade.ui.StarDetailPriceVIew;

class RedzPriceClickListener implements StarDetailPriceVIew.OnPriceSelectedListener {
    final OLStarHomeRedzActivity activity;

    RedzPriceClickListener(OLStarHomeRedzActivity olStarHomeRedzActivity) {
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void onPriceSelected(double price, int position) {
        if (!LoginActivity.isLoggedIn(activity)) {
            LoginActivity.launch(activity, null, null, null);
        } else {
            // The tapped price value is not passed on; only the position picks the flag.
            OLStarHomePickActivity.startWithToka(activity, activity.prodCode, position == 1 ? 1 : 0, true);
        }
    }
}
