/*
 * Popup dialog built for a ContractBuyDialog.BuyTask, which it keeps in holder; confirm and cancel
 * both just dismiss it, so either button has the same effect.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class ContractBuyConfirmPopupDialog extends BaseDialog {

    final ContractBuyDialog.BuyTask holder;

    ContractBuyConfirmPopupDialog(ContractBuyDialog.BuyTask buyTask, Context context) {
        super(context);

        this.holder = buyTask;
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
