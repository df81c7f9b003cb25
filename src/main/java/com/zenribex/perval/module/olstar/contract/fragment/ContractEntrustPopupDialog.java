/*
 * Popup dialog made for the entrust fragment's LoadTask, which it stores in holder; both confirm
 * and cancel simply dismiss it, so the choice has no further effect.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class ContractEntrustPopupDialog extends BaseDialog {

    final ContractEntrustFragment.LoadTask holder;

    ContractEntrustPopupDialog(ContractEntrustFragment.LoadTask queryTakeTask, Context context) {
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
