/*
 * Pull-to-refresh resets requestCount to 50 and reloads. It leaves pageSize at whatever the last
 * load-more set.
 */
package com.zenribex.perval.module.home.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WorRankRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final WorRankFragment fragment;

    WorRankRefreshListener(WorRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		fragment.requestCount = 50;
		fragment.loadRank();
    }
}
