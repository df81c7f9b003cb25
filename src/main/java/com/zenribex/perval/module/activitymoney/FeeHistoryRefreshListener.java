/*
 * Pull-to-refresh listener that reloads MyHistoryTicketsFeeActivity's list from the start.
 */
package com.zenribex.perval.module.activitymoney;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FeeHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MyHistoryTicketsFeeActivity activity;

    FeeHistoryRefreshListener(MyHistoryTicketsFeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Passes zero id, "0" cursor and mode 0, unlike FeeHistoryLoadMoreListener, which passes
        // the last ticket and mode 1.
        activity.loadRecords(0, "0", 0);
    }

}
