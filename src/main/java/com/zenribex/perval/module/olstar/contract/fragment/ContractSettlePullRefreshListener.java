/*
 * Pull-to-refresh handler for the settle list: each pull calls the fragment's loadSettleData, the
 * same reload the settle callback triggers.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContractSettlePullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ContractSettleFragment fragment;

    ContractSettlePullRefreshListener(ContractSettleFragment contractSettleFragment) {
        fragment = contractSettleFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadSettleData();
    }
}
