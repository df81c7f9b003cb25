/*
 * Submit handler for the input dialog: it reports lastPrice or amount to the dialog's listener
 * according to type, then hides the keyboard and dismisses. With no listener, or a type other than
 * 0 or 1, the click does nothing and the dialog stays open.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

class ContractInputSubmitClickListener implements View.OnClickListener {
    final ContractInputDialogFragment fragment;

    ContractInputSubmitClickListener(ContractInputDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        // type 0 edits the price, type 1 the amount
        if (fragment.type == 0
                && fragment.listener != null) {
            fragment.listener.onPriceChanged(fragment.lastPrice);
            fragment.hideKeyboard();
            fragment.dismiss();
        }
        if (fragment.type == 1
                && fragment.listener != null) {
            fragment.listener.onAmountChanged(fragment.amount);
            fragment.hideKeyboard();
            fragment.dismiss();
        }
    }
}
