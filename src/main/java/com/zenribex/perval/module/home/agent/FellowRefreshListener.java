/*
 * Reloads the fellow list from page 1 on pull-to-refresh. The matching load-more listener asks for
 * page + 1 instead.
 */
package com.zenribex.perval.module.home.agent;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FellowRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FellowActivity activity;

    FellowRefreshListener(FellowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }
}
