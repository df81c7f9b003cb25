/*
 * Runnable that makes two calls on the auction list activity's refreshView and then sets the
 * activity's isLoading flag back to false.
 */
package com.zenribex.perval.module.mall;

class AuctionInitRunnable implements Runnable {
    final MallAllAuctionActivity activity;

    AuctionInitRunnable(MallAllAuctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView.j();
        activity.refreshView.k();
        activity.isLoading = false;
    }
}
