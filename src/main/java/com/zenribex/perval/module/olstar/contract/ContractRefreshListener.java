/*
 * Handles pull to refresh for ContractHistoryActivity. It sets loadState back to 0, so later
 * resumes also reload from the start, and requests the first page with keys 0 and 0.
 */
package com.zenribex.perval.module.olstar.contract;

import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContractRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ContractHistoryActivity activity;

    ContractRefreshListener(ContractHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.d("154", "PullTask");
        activity.loadState = 0;
        activity.loadPage("0", "0", activity.loadState);
    }
}
