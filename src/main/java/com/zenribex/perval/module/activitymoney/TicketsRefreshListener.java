/*
 * Pull-to-refresh listener that reloads MyTicketsActivity's list by calling loadTickets, which
 * fetches the valid tickets without any paging arguments.
 */
package com.zenribex.perval.module.activitymoney;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TicketsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MyTicketsActivity activity;

    TicketsRefreshListener(MyTicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadTickets();
    }

}
