/*
 * Click handler that dismisses the AttornDialog passed in, calling neither onConfirm nor onCancel,
 * unlike ContractBuyCommitClickListener, which confirms.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

class ContractBuyDismissClickListener implements View.OnClickListener {
    final AttornDialog dialog;

    ContractBuyDismissClickListener(AttornDialog buyContractDialog) {
        dialog = buyContractDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
