/*
 * Stores the anonymous checkbox state as "1" or "0" under the current user id through
 * AccountUtils. PublishBuySellDialog reads the same stored value to restore the box.
 */
package com.zenribex.perval.module.olstar;

import android.widget.CompoundButton;

import com.zenribex.perval.data.prefs.AccountUtils;

class PublishAnonymousToggleListener implements CompoundButton.OnCheckedChangeListener {
    final OLStarPublishBuyOrSellInfoActivity activity;

    PublishAnonymousToggleListener(OLStarPublishBuyOrSellInfoActivity olStarPublishBuyOrSellInfoActivity) {
        activity = olStarPublishBuyOrSellInfoActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AccountUtils.setValue(activity, activity.getUserId2(), b ? "1" : "0");
    }
}
