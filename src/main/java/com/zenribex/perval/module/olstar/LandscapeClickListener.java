/*
 * Opens the landscape K-line screen for the current product and K-line period, after logging an
 * analytics event.
 */
package com.zenribex.perval.module.olstar;

import android.os.Bundle;
import android.view.View;

import com.lorvario.social.Analytics;
import com.zenribex.perval.util.IntentUtil;

class LandscapeClickListener implements View.OnClickListener {

    final OLStarHomeActivity activity;

    LandscapeClickListener(OLStarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event label carries the period; e.g. klineMinute 15 gives "K线图_15".
        Analytics.onEvent(
                activity.getApp(),
                "交易页横屏点击次数",
                "K线图_" + activity.klineMinute,
                "MTATradeLandscapeClick"
        );
        Bundle bundle = new Bundle();
        // The product code and period go in as one params string built by
        // OLStarHomeLandActivity.buildParams.
        bundle.putString("params", OLStarHomeLandActivity.buildParams(activity.prodCode, activity.klineMinute));
        IntentUtil.startActivity(activity, OLStarHomeLandActivity.class, bundle);
    }
}
