package com.zenribex.perval.module.home.agent;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class AgentSellerFellowLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final AgentSellerFellow activity;

    AgentSellerFellowLoadMoreListener(AgentSellerFellow activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Requests the page after the last one shown. Nothing loads while the list has no last
        // record.
        if (activity.getLastRecord() != null) {
            activity.loadFellows(activity.userId, activity.cCode, activity.page + 1);
        }
    }
}
