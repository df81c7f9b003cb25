/*
 * The pending action that both watchers post after 500 ms; it reloads order info from amountInput
 * and priceInput as they are when it runs.
 */
package com.zenribex.perval.module.olstar;

class PublishRefreshTask implements Runnable {
    final OLStarPublishBuyOrSellInfoActivity activity;

    PublishRefreshTask(OLStarPublishBuyOrSellInfoActivity olStarPublishBuyOrSellInfoActivity) {
        activity = olStarPublishBuyOrSellInfoActivity;
    }

    @Override
    public void run() {
        activity.loadOrderInfo(activity.amountInput, activity.priceInput);
    }
}
