/*
 * Message dialog shown by CancelEntrustTask when a cancel request fails with a non-null server
 * message; either button only closes it.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class CancelMessageDialog extends BaseDialog {
    final ContractEntrustAdapter.CancelEntrustTask task;

    CancelMessageDialog(ContractEntrustAdapter.CancelEntrustTask cancelTask, Context context) {
        super(context);
        this.task = cancelTask;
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
