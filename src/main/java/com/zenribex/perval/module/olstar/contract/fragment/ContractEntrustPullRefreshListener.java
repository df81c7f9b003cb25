/*
 * Pull-to-refresh handler for the entrust list: each pull calls the fragment's loadContracts, the
 * same reload ContractEntrustRefreshListener triggers, so both paths refresh the list identically.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContractEntrustPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ContractEntrustFragment fragment;

    ContractEntrustPullRefreshListener(ContractEntrustFragment contractEntrustFragment) {
        this.fragment = contractEntrustFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadContracts();
    }
}
