/*
 * Dialog that handles the activity's success step. Both buttons dismiss successDialog. Confirm
 * also resets the ticket state and reloads order info with zero amount and price.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class PublishResetDialog extends BaseDialog {
    final OLStarPublishBuyOrSellInfoActivity activity;

    PublishResetDialog(OLStarPublishBuyOrSellInfoActivity olStarPublishBuyOrSellInfoActivity, Context context) {
        super(context);
        activity = olStarPublishBuyOrSellInfoActivity;
    }

    @Override
    public void onConfirm() {
        // Dismisses the activity's successDialog field rather than this instance, so that field
        // must be set before a button is pressed.
        activity.successDialog.dismiss();
        activity.resetTicketState();
        activity.loadOrderInfo(0, 0.0);
    }

    @Override
    public void onCancel() {
        activity.successDialog.dismiss();
    }
}
