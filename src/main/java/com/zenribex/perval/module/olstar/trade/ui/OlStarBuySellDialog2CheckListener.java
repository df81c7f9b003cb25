/*
 * Stores the anonymous checkbox state for OlStarBuySellDialog2 as "1" or "0" in account
 * preferences, keyed by that dialog's userId, on every check change.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.widget.CompoundButton;

import com.zenribex.perval.data.prefs.AccountUtils;

class OlStarBuySellDialog2CheckListener implements CompoundButton.OnCheckedChangeListener {

    final OlStarBuySellDialog2 dialog;

    OlStarBuySellDialog2CheckListener(OlStarBuySellDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AccountUtils.setValue(dialog.context, dialog.userId, isChecked ? "1" : "0");
    }

}
