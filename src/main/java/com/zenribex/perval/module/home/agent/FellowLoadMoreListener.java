package com.zenribex.perval.module.home.agent;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class FellowLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final FellowActivity activity;

    FellowLoadMoreListener(FellowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Uses the activity's page unchanged. No request while there is no last record.
        if (activity.getLastRecord() != null) {
            activity.loadPage(activity.page);
        }
    }
}
