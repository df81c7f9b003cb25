/*
 * Saves the anonymous checkbox state as "1" or "0" under a key equal to the user id. BuySellDialog
 * reads the same key back to restore the checkbox.
 */
package com.zenribex.perval.module.olstar;

import android.widget.CompoundButton;

import com.zenribex.perval.data.prefs.AccountUtils;

/**
 * @category listener 匿名选择
 */
class AnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OLStarHomeBuyOrSellActivity activity;

    AnonymousCheckListener(OLStarHomeBuyOrSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AccountUtils.setValue(activity, activity.getUserId2(), isChecked ? "1" : "0");
    }
}
