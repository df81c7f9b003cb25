/*
 * Pull-to-refresh handler for the activity-money scroll view. It stops the fragment's timer before
 * calling loadData, in the same order as the delayed reload and the data-refreshed callback.
 */
package com.zenribex.perval.module.home.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.ui.CustomScrollView;

class ActivityMoneyRefreshListener implements PullToRefreshBase.OnRefreshListener<CustomScrollView> {
    final ActivityMoneyFragment fragment;

    ActivityMoneyRefreshListener(ActivityMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<CustomScrollView> customScrollViewPullToRefreshBase) {
        fragment.stopTimer();
        fragment.loadData();
    }
}
