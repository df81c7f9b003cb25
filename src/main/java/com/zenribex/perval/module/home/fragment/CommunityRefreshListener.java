/*
 * Pull-to-refresh handler for the community list. Unlike the account and activity-money handlers,
 * it stops no timer and only calls loadHomeData.
 */
package com.zenribex.perval.module.home.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommunityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CommunityFragment fragment;

    CommunityRefreshListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.loadHomeData();
    }
}
