/*
 * Pull-to-refresh calls loadPage(0, 0, 0). Load-more instead passes 1 with the last row's
 * createTime and rId as the cursor.
 */
package com.zenribex.perval.module.home.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TakeProdRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TakeProdListFragment fragment;

    TakeProdRefreshListener(TakeProdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.loadPage(0, 0L, 0L);
    }
}
