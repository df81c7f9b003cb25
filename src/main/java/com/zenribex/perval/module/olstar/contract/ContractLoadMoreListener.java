package com.zenribex.perval.module.olstar.contract;

import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class ContractLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final ContractHistoryActivity activity;

    ContractLoadMoreListener(ContractHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        ContractEntity entity = activity.getLastItem(activity.adapter);
        if (entity != null) {
            String startKey = entity.time;
            String endKey = entity.id;
            Log.d("154", "FootTask");
            activity.loadState = 1;
            activity.loadPage(startKey, endKey, activity.loadState);
        }
    }
}
