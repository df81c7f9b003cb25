/*
 * Callback whose a() asks NextFellowActivity to load the page after its current one for userId.
 * Example: page 3 requests page 4. It is skipped while getLastRecord() is null or userId is empty.
 */
package com.zenribex.perval.module.home.agent;

import android.text.TextUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class FellowLoadMoreListener2 implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final NextFellowActivity activity;

    FellowLoadMoreListener2(NextFellowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (this.activity.getLastRecord() != null && !TextUtils.isEmpty(this.activity.userId)) {
            this.activity.loadPage(this.activity.userId, this.activity.page + 1);
        }
    }
}
