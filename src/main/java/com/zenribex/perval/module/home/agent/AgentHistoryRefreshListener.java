/*
 * Reloads agent history from the start on pull-to-refresh. It passes the fixed values 0L and "0"
 * with flag 0, rather than a last record's id and time.
 */
package com.zenribex.perval.module.home.agent;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AgentHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AgentHistoryActivity activity;

    AgentHistoryRefreshListener(AgentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadRecords(0L, "0", 0);
    }
}
