/*
 * Restarts the account book's current tab on pull-to-refresh. It passes the fixed start values 1L
 * and "0" with flag 0, instead of a last record's id and time.
 */
package com.zenribex.perval.module.home.agent;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AccountBookRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AccountBookActivity activity;

    AccountBookRefreshListener(AccountBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadRecords(1L, "0", 0, activity.currentTab);
    }
}
