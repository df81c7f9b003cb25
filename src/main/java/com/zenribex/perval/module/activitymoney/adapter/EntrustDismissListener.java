/*
 * Dialog whose confirm and cancel both just dismiss the holder's orderDialog, so either button
 * closes it the same way.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class EntrustDismissListener extends BaseDialog {
    final DlgEntrustsAdapter.ViewHolder holder;

    EntrustDismissListener(DlgEntrustsAdapter.ViewHolder holder, Context context) {
        super(context);
        this.holder=holder;
    }

    @Override
    public void onConfirm() {
        // holder.orderDialog must already be set before either button is pressed.
        holder.orderDialog.dismiss();
    }

    @Override
    public void onCancel() {
        holder.orderDialog.dismiss();
    }
}
