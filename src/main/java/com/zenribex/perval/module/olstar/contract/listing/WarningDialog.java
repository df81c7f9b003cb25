/*
 * Shows the failure message from a SettleTask with a title and text set by the caller; confirming
 * or cancelling only dismisses it.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class WarningDialog extends BaseDialog {
    final SettleAdapter.SettleTask settleTask;

    WarningDialog(SettleAdapter.SettleTask settleTask, Context context) {
        super(context);
        this.settleTask = settleTask;
    }

    @Override
    public void onConfirm() {
        dismiss();
    }

    @Override
    public void onCancel() {
        dismiss();
    }
}
