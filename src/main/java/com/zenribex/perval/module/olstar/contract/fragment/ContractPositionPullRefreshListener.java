/*
 * Pull-to-refresh handler for the position list: each pull calls the fragment's loadContracts, the
 * same reload that a completed transfer triggers.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContractPositionPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ContractPositionFragment fragment;

    ContractPositionPullRefreshListener(ContractPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadContracts();
    }
}
