/*
 * Forwards a completed pickup from the pickup dialog to the settle adapter's result listener,
 * which SettleTask also notifies after a successful cancel.
 */
package com.zenribex.perval.module.olstar.contract.listing;

class SettleConfirmCallback implements SettleAdapter.OnSettleListener {
    final SettleConfirmClickListener click;
    SettleConfirmCallback(SettleConfirmClickListener click) {
        this.click = click;
    }

    @Override
    public void onSettleComplete() {
        click.holder.adapter.settleResultListener.onSettled();
    }
}
