/*
 * Load-more listener for ActivityMoneyRecordActivity that asks for the records after the last one
 * shown.
 */
package com.zenribex.perval.module.activitymoney;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.activitymoney.entity.TicketDialog;

class RecordLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {

    final ActivityMoneyRecordActivity activity;

    RecordLoadMoreListener(ActivityMoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        final TicketDialog record = activity.getLastRecord();
        // A null last record skips the request completely.
        if (record != null) {
            // The last record's dialogNo and startTime, with mode 1, act as the continuation key.
            activity.loadRecords(record.dialogNo,
                    record.startTime, 1);
        }
    }
}
