/*
 * Confirmation dialog for a publish order that holds the amount and price given at construction.
 * Both buttons reset the anonymous checkbox from the value stored for the user id. Confirm then
 * submits the order.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog2;

class PublishBuySellDialog extends OlStarBuySellDialog2 {
    final int amount;
    final OLStarPublishBuyOrSellInfoActivity activity;
    final double price;

    PublishBuySellDialog(OLStarPublishBuyOrSellInfoActivity olStarPublishBuyOrSellInfoActivity, Context context, String s, boolean b, int i, double v) {
        super(context, s, b);
        activity = olStarPublishBuyOrSellInfoActivity;
        amount = i;
        price = v;
    }

    @Override
    public void onConfirm() {
        activity.ckbAnonymous.setChecked("1".equals(AccountUtils.getValue(activity, activity.getUserId2())));
        // Submits the captured amount and price, not the current field contents, so edits made
        // while the dialog is open are not used.
        activity.submitOrder(amount, price);
    }

    @Override
    public void onCancel() {
        if (activity.ckbAnonymous != null)
            activity.ckbAnonymous.setChecked("1".equals(AccountUtils.getValue(activity, activity.getUserId2())));
    }
}
