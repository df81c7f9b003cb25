/*
 * Loads the next page of announcements when the list asks for more, using the last loaded item as
 * the cursor.
 */
package com.zenribex.perval.module.olstar;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.olstar.entity.AnnounceItem;

/**
 * @category listener 加载更多公告
 */
class AnnounceLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {

    final OLStarAnnounceListActivity activity;

    AnnounceLoadMoreListener(OLStarAnnounceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // The last adapter item's id and date mark where the next page starts.
        AnnounceItem lastItem = (AnnounceItem) activity.adapter.getItemAt(activity.adapter.getCount() - 1);
        // If there is no last item, no request is made.
        if (lastItem != null) {
            activity.loadAnnounces(activity.getUserId2(), activity.pageKey,
                    String.valueOf(lastItem.id), 1, lastItem.date);
        }
    }
}
