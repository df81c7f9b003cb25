/*
 * Refresh callback for the entrust fragment that reloads its contracts through loadContracts, as a
 * pull gesture does.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

class ContractEntrustRefreshListener implements ContractEntrustFragment.EntrustRefreshCallback {
    final ContractEntrustFragment fragment;

    ContractEntrustRefreshListener(ContractEntrustFragment contractEntrustFragment) {
        this.fragment = contractEntrustFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadContracts();
    }
}
