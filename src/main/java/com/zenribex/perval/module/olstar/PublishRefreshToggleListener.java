/*
 * Reloads order info with the current amount and price whenever the checkbox changes, whatever its
 * new state. It runs immediately, without the watchers' 500 ms delay.
 */
package com.zenribex.perval.module.olstar;

import android.widget.CompoundButton;

class PublishRefreshToggleListener implements CompoundButton.OnCheckedChangeListener {
    final OLStarPublishBuyOrSellInfoActivity activity;

    PublishRefreshToggleListener(OLStarPublishBuyOrSellInfoActivity olStarPublishBuyOrSellInfoActivity) {
        activity = olStarPublishBuyOrSellInfoActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.loadOrderInfo(activity.amountInput, activity.priceInput);

    }
}
