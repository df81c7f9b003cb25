package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

import com.lorvario.http.util.TaskUtil;
import com.lorvario.social.util.BaseClickListener;

class ContractBuyPlaceOrderClickListener extends BaseClickListener {
    final ContractBuyDialog dialog;

    ContractBuyPlaceOrderClickListener(ContractBuyDialog buyContractDialog) {
        dialog = buyContractDialog;
    }

    @Override
    public void onViewClick(View v) {
        // The quantity is fixed at 1. The price is whatever the value watcher last stored in
        // priceHint; without one (0) nothing is sent.
        if (dialog.priceHint == 0) {
            TaskUtil.showToast("请输入价格", dialog.getActivity());
            return;
        }
        dialog.placeOrder(dialog.prodCode, 1, dialog.priceHint, dialog.entrustNo);
    }


}
