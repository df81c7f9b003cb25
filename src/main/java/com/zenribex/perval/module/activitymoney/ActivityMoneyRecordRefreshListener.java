/*
 * Pull-to-refresh listener that reloads ActivityMoneyRecordActivity's records when the user pulls
 * the list down.
 */
package com.zenribex.perval.module.activitymoney;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ActivityMoneyRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ActivityMoneyRecordActivity activity;

    ActivityMoneyRecordRefreshListener(ActivityMoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // These start values (0, "0", mode 0) differ from RecordLoadMoreListener, which passes the
        // last record's dialogNo, startTime and mode 1.
        activity.loadRecords(0, "0", 0);
    }

}
