package com.zenribex.perval.module.home.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.home.model.OrderInfo;

class TakeProdLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final TakeProdListFragment fragment;

    TakeProdLoadMoreListener(TakeProdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Load-more needs at least one row. The last row's createTime and rId act as the cursor for
        // the next page.
        if (fragment.adapter != null && fragment.adapter.getCount() > 0) {
            OrderInfo info = fragment.adapter.getItemAt(fragment.adapter.getCount() - 1);
            if (info != null) {
                fragment.loadPage(1, info.createTime, info.rId);
            }
        }
    }
}
