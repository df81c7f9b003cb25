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
            // Repeated double steps can leave extra decimals in the text.
            fragment.adjustPrice += 0.01;
            fragment.input.setText(String.valueOf(fragment.adjustPrice));
        } else {
            fragment.adjustAmount += 1;
            fragment.input.setText(String.valueOf(fragment.adjustAmount));
        }
    }
}
