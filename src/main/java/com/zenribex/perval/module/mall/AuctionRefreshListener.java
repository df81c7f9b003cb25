/*
 * Pull-to-refresh listener for the auction list. Each refresh gesture passes the activity and its
 * current pageIndex to the static access$2500 helper, and the listener keeps no state of its own.
 */
package com.zenribex.perval.module.mall;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AuctionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MallAllAuctionActivity activity;

    AuctionRefreshListener(MallAllAuctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        MallAllAuctionActivity.access$2500(activity, activity.pageIndex);
    }
}
