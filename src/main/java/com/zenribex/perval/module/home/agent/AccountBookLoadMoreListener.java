/*
 * Pages the account book's current tab onward from its last shown record.
 */
package com.zenribex.perval.module.home.agent;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.home.agent.model.AgentSettleDetail;

class AccountBookLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final AccountBookActivity activity;

    AccountBookLoadMoreListener(AccountBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        AgentSettleDetail settle = activity.lastRecord(activity.currentTab);
        // Tab 0 continues from the last record's recordId and tab 1 from its settleId, each with
        // createTime and flag 1 (refresh passes 0). Any other tab, or a null last record, loads
        // nothing.
        if (settle != null && activity.currentTab == 0) {
            activity.loadRecords(settle.recordId, settle.createTime,
                    1, activity.currentTab);
        }
        if (settle != null && activity.currentTab == 1) {
            activity.loadRecords(settle.settleId, settle.createTime,
                    1, activity.currentTab);
        }
    }
}
