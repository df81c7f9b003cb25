/*
 * Runnable that calls k() on the list view of the MyHistoryTicketsFeeActivity it was constructed
 * with.
 */
package com.zenribex.perval.module.activitymoney;

class StopFeeHistoryRefreshRunnable implements Runnable {

    final MyHistoryTicketsFeeActivity activity;

    StopFeeHistoryRefreshRunnable(MyHistoryTicketsFeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullToRefreshListView.k();
    }
}
