/*
 * Settle callback that reloads the fragment's settle data through loadSettleData, as a pull
 * gesture does.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

class ContractSettleRefreshListener implements ContractSettleFragment.SettleCallback {
    final ContractSettleFragment fragment;

    ContractSettleRefreshListener(ContractSettleFragment contractSettleFragment) {
        fragment = contractSettleFragment;
    }

    @Override
    public void onSettled() {
        fragment.loadSettleData();
    }
}
