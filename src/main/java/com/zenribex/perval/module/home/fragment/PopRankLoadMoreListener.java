/*
 * Load-more adds 50 to pageSize and reloads: a pageSize of 50 becomes 100 before loadRank runs.
 */
package com.zenribex.perval.module.home.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class PopRankLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final PopRankFragment fragment;

    PopRankLoadMoreListener(PopRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.pageSize += 50;
        fragment.loadRank();
    }
}
