/*
 * Popup dialog made for the settle fragment's SettleQueryTask, which it keeps in holder; confirm
 * and cancel both only dismiss it, so neither button does more.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class ContractSettlePopupDialog extends BaseDialog {

    final ContractSettleFragment.SettleQueryTask holder;

    ContractSettlePopupDialog(ContractSettleFragment.SettleQueryTask queryTakeTask, Context context) {
        super(context);

        this.holder = queryTakeTask;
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
