/*
 * Runnable that refreshes the landscape marks from klineData's mid stock day data, read at the
 * time it runs.
 */
package com.zenribex.perval.module.olstar;

/**
 * @category runnable 刷新数据
 */
class KlineLandRefreshTask implements Runnable {

    final KlineLandCallback owner;

    KlineLandRefreshTask(KlineLandCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshKlineMarks(owner.activity.klineData.getMidStockDayData());
    }
}
