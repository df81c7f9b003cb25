/*
 * Reloads orders whenever the attached checkbox changes, using the activity's current loadIndex.
 * The new checked state is ignored, so checking and unchecking trigger the same reload.
 */
package com.zenribex.perval.module.olstar;

import android.widget.CompoundButton;

/**
 * @category listener 勾选变化后刷新
 */
class AmountCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OLStarHomeBuyOrSellActivity activity;

    AmountCheckListener(OLStarHomeBuyOrSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.loadOrder(activity.loadIndex);
    }
}
