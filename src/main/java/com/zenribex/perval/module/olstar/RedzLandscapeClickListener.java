/*
 * Records an analytics event tagged with the current kline type. It then opens the landscape
 * activity with a params string built from the product code and kline type.
 */
package com.zenribex.perval.module.olstar;

import android.os.Bundle;
import android.view.View;

import com.lorvario.social.Analytics;
import com.zenribex.perval.util.IntentUtil;

class RedzLandscapeClickListener implements View.OnClickListener {
    final OLStarHomeRedzActivity activity;

    RedzLandscapeClickListener(OLStarHomeRedzActivity olStarHomeRedzActivity) {
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(activity.getApp(), "交易页横屏点击次数", "K线图_" + activity.klineType, "MTATradeLandscapeClick");
        Bundle bundle = new Bundle();
        // isTOKA is always true here, whatever the current product.
        bundle.putBoolean("isTOKA", true);
        bundle.putString("params", OLStarHomeLandActivity.buildParams(activity.prodCode, activity.klineType));
        IntentUtil.startActivity(activity, OLStarHomeLandActivity.class, bundle);
    }
}
