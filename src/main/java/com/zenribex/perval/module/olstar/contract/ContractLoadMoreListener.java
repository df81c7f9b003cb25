/*
 * Handles the footer load-more for ContractHistoryActivity. It takes the last row's entrustNo and
 * time as the next page's keys, sets loadState to 1 so that later resumes also page onward, and
 * calls loadPage in mode 1.
 */
package com.zenribex.perval.module.olstar.contract;

import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;

class ContractLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final ContractHistoryActivity activity;

    ContractLoadMoreListener(ContractHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        ContractEntrustEntity entity = activity.getLastItem(activity.adapter);
        // With no rows there is nothing to page from, so no request is made.
        if (entity != null) {
            String startKey = entity.entrustNo;
            String endKey = entity.time;
            Log.d("154", "FootTask");
            activity.loadState = 1;
            activity.loadPage(startKey, endKey, activity.loadState);
        }
    }
}
