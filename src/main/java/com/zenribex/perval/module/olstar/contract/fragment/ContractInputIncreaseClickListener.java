package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

class ContractInputIncreaseClickListener implements View.OnClickListener {
    final ContractInputDialogFragment fragment;

    ContractInputIncreaseClickListener(ContractInputDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        // There is no upper bound. Each tap writes the new value back into input.
        if (fragment.type == 0) {
            // Repeated double steps can drift from two decimals, so the result is rounded to the
            // nearest cent before it is shown.
            fragment.lastPrice = Math.round((fragment.lastPrice + 0.01) * 100) / 100.0;
            fragment.input.setText(String.valueOf(fragment.lastPrice));
        } else {
            fragment.amount += 1;
            fragment.input.setText(String.valueOf(fragment.amount));
        }
    }
}
