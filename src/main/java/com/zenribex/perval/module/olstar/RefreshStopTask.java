/*
 * Runnable that clears the activity's first-load flag and then calls k() on its pull-to-refresh
 * list.
 */
package com.zenribex.perval.module.olstar;

/**
 * @category runnable 刷新停止任务
 */
class RefreshStopTask implements Runnable {

    final OLStarEntrustTodayActivity activity;

    RefreshStopTask(OLStarEntrustTodayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isFirstLoad = false;
        activity.pullToRefreshListView.k();
    }
}
