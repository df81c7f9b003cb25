/*
 * Cleans up the price field and debounces a recalculation in the same way as PublishAmountWatcher.
 * A leading "." is removed, and fractional digits are capped at eight when isToka is set and at
 * two otherwise. The parsed value then goes to priceInput, and the shared pending action is
 * rescheduled 500 ms out.
 */
package com.zenribex.perval.module.olstar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PublishPriceWatcher implements TextWatcher {
    final OLStarPublishBuyOrSellInfoActivity activity;

    PublishPriceWatcher(OLStarPublishBuyOrSellInfoActivity olStarPublishBuyOrSellInfoActivity) {
        activity = olStarPublishBuyOrSellInfoActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        int point = editable.toString().indexOf(".");
        // A point at index 0 is deleted, so ".5" becomes "5".
        if (point == 0) editable.delete(0, 1);
        else if (point > 0)
            if (activity.isToka) {
                if (editable.length() - 1 - point > 8)
                    editable.delete(point + 1 + 8, point + 1 + 8 + 1);//超过八位，删除
            } else {
                // Example with a two-digit limit: for "1.234", point is 1 and 5-1-1=3 exceeds 2,
                // so delete(4,5) removes the last digit and leaves "1.23".
                if (editable.length() - 1 - point > 2)
                    editable.delete(point + 1 + 2, point + 1 + 2 + 1);//超过两位，删除
            }

        activity.etPrice.setSelection(editable.length());
        // Double.parseDouble also accepts a trailing point, so "5." gives 5.0.
        if (!TextUtils.isEmpty(editable.toString()))
            activity.priceInput = Double.parseDouble(editable.toString());
        else activity.priceInput = 0.0;
        // The handler and pendingAction are shared with the amount watcher, so an edit to either
        // field restarts the same 500 ms delay.
        activity.handler.removeCallbacks(activity.pendingAction);
        if (activity.amountInput != 0 && activity.priceInput != 0.0)
            activity.handler.postDelayed(activity.pendingAction, 500L);
        else activity.resetAmounts();
    }
}
