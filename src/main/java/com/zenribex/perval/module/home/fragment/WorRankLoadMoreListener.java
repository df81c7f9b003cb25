/*
 * Load-more keeps two counters: pageSize takes the old requestCount, then requestCount grows by
 * 50. Starting from 50, this gives pageSize 50 and requestCount 100 before loadRank runs.
 */
package com.zenribex.perval.module.home.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class WorRankLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final WorRankFragment fragment;

    WorRankLoadMoreListener(WorRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
    	fragment.pageSize = fragment.requestCount;
    	fragment.requestCount += 50;
		fragment.loadRank();
    }
}
