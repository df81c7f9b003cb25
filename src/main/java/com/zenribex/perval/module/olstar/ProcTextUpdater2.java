/*
 * Posted to the handler by RedzProcTextLoader after parsing, so the price views refresh on that
 * handler's thread.
 */
package com.zenribex.perval.module.olstar;

class ProcTextUpdater2 implements Runnable {
    final RedzProcTextLoader task;

    ProcTextUpdater2(RedzProcTextLoader redzProcTextLoader) {
        task = redzProcTextLoader;
    }

    @Override
    public void run() {
        // The refresh is skipped while productInfo is null.
        if (task.activity.productInfo != null)
            task.activity.refreshPriceViews();
    }
}
