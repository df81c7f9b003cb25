/*
 * Click handler that hides the keyboard, then dismisses the input dialog without calling its
 * listener, so an edited price or amount is not reported.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

class ContractInputConfirmClickListener implements View.OnClickListener {
    final ContractInputDialogFragment fragment;

    ContractInputConfirmClickListener(ContractInputDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        fragment.dismiss();
    }
}
