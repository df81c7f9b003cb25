/*
 * Popup dialog created for an AttornDialog.AttornTask, kept in holder; confirming and cancelling
 * both only dismiss it, so the two buttons behave alike.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class ContractBuyPopupDialog extends BaseDialog {

    final AttornDialog.AttornTask holder;

    ContractBuyPopupDialog(AttornDialog.AttornTask attornTask, Context context) {
        super(context);

        this.holder = attornTask;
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
