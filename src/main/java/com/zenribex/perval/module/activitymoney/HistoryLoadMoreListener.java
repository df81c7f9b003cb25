/*
 * Load-more listener for MyHistoryTicketsActivity that requests the page after the last ticket
 * shown.
 */
package com.zenribex.perval.module.activitymoney;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.activitymoney.entity.MyTicket;

class HistoryLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {

    final MyHistoryTicketsActivity activity;

    HistoryLoadMoreListener(MyHistoryTicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        final MyTicket record = activity.getLastRecord();
        // With no last record the request is skipped entirely.
        if (record != null) {
            // The last ticket's ticketId and createTime, with mode 1, mark the continuation point.
            activity.loadRecords(record.ticketId,
                    record.createTime, 1);
        }
    }
}
