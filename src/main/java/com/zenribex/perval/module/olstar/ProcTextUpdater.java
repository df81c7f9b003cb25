/*
 * Refreshes the price UI on the handler's thread, and skips the refresh while the activity's
 * olStarDetail is null.
 */
package com.zenribex.perval.module.olstar;

/**
 * @category runnable 回到主线程刷新界面
 */
class ProcTextUpdater implements Runnable {

    final ProcTextLoader loader;

    ProcTextUpdater(ProcTextLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.activity.olStarDetail != null) {
            loader.activity.refreshPriceUi();
        }
    }
}
