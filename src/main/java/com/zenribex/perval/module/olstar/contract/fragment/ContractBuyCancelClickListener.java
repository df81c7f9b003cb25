/*
 * Click handler that only dismisses the ContractBuyDialog passed to its constructor and changes
 * nothing else in that dialog.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

class ContractBuyCancelClickListener implements View.OnClickListener {
    final ContractBuyDialog dialog;

    ContractBuyCancelClickListener(ContractBuyDialog buyContractDialog) {
        dialog = buyContractDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
