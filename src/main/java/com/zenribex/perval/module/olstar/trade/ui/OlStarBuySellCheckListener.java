/*
 * Persists the anonymous checkbox state as "1" or "0" under the dialog's settingKey, so each later
 * showing can restore it with the same key.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.widget.CompoundButton;

import com.zenribex.perval.data.prefs.AccountUtils;

class OlStarBuySellCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OlStarBuySellDialog dialog;

    OlStarBuySellCheckListener(OlStarBuySellDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AccountUtils.setValue(dialog.context, dialog.settingKey, isChecked ? "1" : "0");
    }

}
