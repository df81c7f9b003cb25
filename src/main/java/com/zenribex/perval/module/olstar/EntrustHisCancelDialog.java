/*
 * Confirmation dialog for cancelling an order in the entrust history. Confirming cancels the order
 * held in the activity's entrust field, and declining dismisses the activity's footer.
 */
package com.zenribex.perval.module.olstar;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

/**
 * [委托历史]中撤单对话框
 */
class EntrustHisCancelDialog extends BaseDialog {

    EntrustHisCancelDialog(EntrustHisCancelListener listener, Context context) {
        super(context);
        this.owner = listener;
    }

    @Override
    public void onConfirm() {
        // The entrust field is read at confirm time, so the cancel targets whichever record the
        // click listener stored last.
        owner.activity.cancelEntrust(owner.activity.getUserId2(), owner.activity.entrust.prodCode,
            owner.activity.entrust.entrustNo);
    }

    @Override
    public void onCancel() {
        owner.activity.footer.dismiss();
    }

    final EntrustHisCancelListener owner;
}
