/*
 * Pull-to-refresh handler for the account list. It stops the fragment's timer first and only then
 * reloads the account data.
 */
package com.zenribex.perval.module.home.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AccountRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AccountFrament fragment;

    AccountRefreshListener(AccountFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.stopTimer();
		fragment.loadAccountData();
    }
}
