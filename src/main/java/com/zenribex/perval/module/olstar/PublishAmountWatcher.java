/*
 * Parses the amount field into amountInput and debounces a recalculation. Each edit cancels the
 * shared pending action, then reposts it 500 ms later when both amount and price are nonzero;
 * otherwise the amounts are reset at once.
 */
package com.zenribex.perval.module.olstar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PublishAmountWatcher implements TextWatcher {
    final OLStarPublishBuyOrSellInfoActivity activity;

    PublishAmountWatcher(OLStarPublishBuyOrSellInfoActivity olStarPublishBuyOrSellInfoActivity) {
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
        // Keeps the cursor at the end of the text after each change.
        activity.etAmount.setSelection(editable.length());
        // Integer.parseInt throws NumberFormatException for text that is not a whole int,
        // including values above Integer.MAX_VALUE.
        if (!TextUtils.isEmpty(editable.toString()))
            activity.amountInput = Integer.parseInt(editable.toString());
        else activity.amountInput = 0;
        // Removing first means typing "1", "12", "120" quickly runs the action once, 500 ms after
        // the last edit.
        activity.handler.removeCallbacks(activity.pendingAction);
        if (activity.amountInput != 0 && activity.priceInput != 0.0)
            activity.handler.postDelayed(activity.pendingAction, 500L);
        else activity.resetAmounts();
    }
}
