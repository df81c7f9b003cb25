package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

class ContractInputDecreaseClickListener implements View.OnClickListener {
    final ContractInputDialogFragment fragment;

    ContractInputDecreaseClickListener(ContractInputDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        // The price steps by 0.01 and the amount by 1. Neither steps down once the value is 0 or
        // below.
        if (fragment.type == 0) {
            if (fragment.lastPrice > 0) {
                // Repeated double steps can drift from two decimals, so the result is rounded to
                // the nearest cent before it is shown.
                fragment.lastPrice = Math.round((fragment.lastPrice - 0.01) * 100) / 100.0;
                fragment.input.setText(String.valueOf(fragment.lastPrice));
            }
        } else {
            if (fragment.amount > 0) {
                fragment.amount -= 1;
                fragment.input.setText(String.valueOf(fragment.amount));
            }
        }
    }
}
