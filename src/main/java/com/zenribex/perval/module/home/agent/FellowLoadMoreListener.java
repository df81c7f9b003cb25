package com.zenribex.perval.module.home.agent;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class FellowLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final FellowActivity activity;

    FellowLoadMoreListener(FellowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Asks for the page after the server's last one. No request while there is no last record.
        if (activity.getLastRecord() != null) {
            activity.loadPage(activity.page + 1);
        }
    }
}
