/*
 * Warning dialog that ContractDetailActivity fills with the server's msg when a detail load fails
 * without an exception. Confirm and cancel both just dismiss it.
 */
package com.zenribex.perval.module.olstar.contract;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class ContractWarningDialog extends BaseDialog {
    final ContractDetailActivity.DetailLoadTask task;

    ContractWarningDialog(ContractDetailActivity.DetailLoadTask detailLoadTask, Context context) {
        super(context);
        this.task = detailLoadTask;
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
