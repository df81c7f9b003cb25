/*
 * Click handler that hands each click to AttornDialog.onConfirm, so the confirm logic lives in the
 * dialog; clicks arrive through BaseClickListener's onViewClick.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

import com.lorvario.social.util.BaseClickListener;

class ContractBuyCommitClickListener extends BaseClickListener {
    final AttornDialog dialog;

    ContractBuyCommitClickListener(AttornDialog buyContractDialog) {
        dialog = buyContractDialog;
    }

    @Override
    public void onViewClick(View v) {
        dialog.onConfirm();
    }
}
