/*
 * Runnable that reloads orders for the activity's loadIndex as read when it runs, not when it was
 * created, so a delayed post picks up the latest value.
 */
package com.zenribex.perval.module.olstar;

/**
 * @category runnable 数量变化后刷新
 */
class AmountRefreshTask implements Runnable {

    final OLStarHomeBuyOrSellActivity activity;

    AmountRefreshTask(OLStarHomeBuyOrSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadOrder(activity.loadIndex);
    }
}
