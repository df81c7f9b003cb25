/*
 * Popup dialog made for ContractOrderFragment's PlaceOrderTask, kept in holder; confirm and cancel
 * both just dismiss it, so neither button triggers anything else.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class ContractOrderPopupDialog extends BaseDialog {

    final ContractOrderFragment.PlaceOrderTask holder;

    ContractOrderPopupDialog(ContractOrderFragment.PlaceOrderTask placeOrderTask, Context context) {
        super(context);

        this.holder = placeOrderTask;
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
