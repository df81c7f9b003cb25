package com.zenribex.perval.module.home.agent;

import android.text.TextUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback. It reloads page 1, and does nothing while the activity's userId is
 * empty.
 */
class FellowRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NextFellowActivity activity;

    FellowRefreshListener2(NextFellowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!TextUtils.isEmpty(this.activity.userId)) {
            this.activity.loadPage(this.activity.userId, 1);
        }
    }
}
