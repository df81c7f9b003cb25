/*
 * When the announcement list is pulled down, requests its announcements again for the current user
 * and the activity's product code, passing fixed "0", 0, "0" arguments.
 */
package com.zenribex.perval.module.olstar;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 公告列表下拉刷新
 */
class AnnounceListRefreshListener implements
    PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Held so onRefresh can reach the request method, the user id and prodCode on the activity
     * that created this listener.
     */
    final OLStarAnnounceListActivity activity;
    AnnounceListRefreshListener(OLStarAnnounceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        activity.requestAnnouncements(activity.getUserId(), activity.prodCode, "0", 0, "0");
    }
}
