/*
 * Loads the next page of agent history after the last record, passing its recordId and createTime
 * with flag 1. Nothing loads if there is no last record or it has no createTime.
 */
package com.zenribex.perval.module.home.agent;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.home.agent.model.AgentDrawRecord;

class AgentHistoryLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final AgentHistoryActivity activity;

    AgentHistoryLoadMoreListener(AgentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        AgentDrawRecord item = activity.getLastRecord();
        if (item != null && item.createTime != null)
            activity.loadRecords(item.recordId, item.createTime, 1);
    }
}
