/*
 * Popup dialog made for the position fragment's PositionQueryTask, which it keeps in holder; both
 * confirm and cancel only dismiss it, so either choice has the same outcome.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class ContractPositionPopupDialog extends BaseDialog {

    final ContractPositionFragment.PositionQueryTask holder;

    ContractPositionPopupDialog(ContractPositionFragment.PositionQueryTask queryTakeTask, Context context) {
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
