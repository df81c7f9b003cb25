/*
 * Turns the amount field's text into the activity's loadIndex and debounces order reloads through
 * the activity's handler. Each edit first cancels any pending refreshRunnable, so typing "1" then
 * "12" within 500 ms yields one reload, for 12.
 */
package com.zenribex.perval.module.olstar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * @category listener 文字变化
 */
class AmountTextWatcher implements TextWatcher {

    final OLStarHomeBuyOrSellActivity activity;

    AmountTextWatcher(OLStarHomeBuyOrSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps the caret at the end of the text after every edit.
        activity.etAmount.setSelection(editable.length());
        // Empty text counts as 0; otherwise the whole text is parsed as an int.
        if (TextUtils.isEmpty(editable.toString())) {
            activity.loadIndex = 0;
        } else {
            activity.loadIndex = Integer.parseInt(editable.toString());
        }
        activity.handler.removeCallbacks(activity.refreshRunnable);
        // A positive amount schedules the reload 500 ms later. Zero or below clears the price info
        // at once instead.
        if (activity.loadIndex > 0) {
            activity.handler.postDelayed(activity.refreshRunnable, 500);
        } else {
            activity.resetPriceInfo();
        }
    }
}
