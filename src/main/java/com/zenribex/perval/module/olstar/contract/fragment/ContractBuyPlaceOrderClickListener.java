package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

import com.lorvario.social.util.BaseClickListener;

class ContractBuyPlaceOrderClickListener extends BaseClickListener {
    final ContractBuyDialog dialog;

    ContractBuyPlaceOrderClickListener(ContractBuyDialog buyContractDialog) {
        dialog = buyContractDialog;
    }

    @Override
    public void onViewClick(View v) {
        // The quantity is fixed at 1. The price is whatever the value watcher last stored in
        // priceHint.
        dialog.placeOrder(dialog.prodCode, 1, dialog.priceHint, dialog.entrustNo);
    }


}
