/*
 * Pull-to-refresh resets pageSize to 50 before loadRank, undoing load-more growth. After three
 * load-mores (200), a refresh brings it back to 50.
 */
package com.zenribex.perval.module.home.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PopRankRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PopRankFragment fragment;

    PopRankRefreshListener(PopRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.pageSize = 50;
        fragment.loadRank();
    }
}
