/*
 * Click handler, built on BaseClickListener and acting in onViewClick, that opens
 * ContractHistoryActivity from the settle fragment's activity, passing null instead of a bundle.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.module.olstar.contract.ContractHistoryActivity;
import com.zenribex.perval.util.IntentUtil;

class ContractSettleHistoryClickListener extends BaseClickListener {
    final ContractSettleFragment fragment;

    ContractSettleHistoryClickListener(ContractSettleFragment contractSettleFragment) {
        fragment = contractSettleFragment;
    }

    @Override
    public void onViewClick(View v) {
        IntentUtil.startActivity(fragment.getActivity(), ContractHistoryActivity.class, null);
    }
}
