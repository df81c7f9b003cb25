/*
 * Reloads the seller's fellows from page 1 on pull-to-refresh, using the activity's userId and
 * cCode. The load-more listener asks for page + 1 with the same values.
 */
package com.zenribex.perval.module.home.agent;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AgentSellerFellowRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AgentSellerFellow activity;

    AgentSellerFellowRefreshListener(AgentSellerFellow activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadFellows(activity.userId, activity.cCode, 1);
    }
}
