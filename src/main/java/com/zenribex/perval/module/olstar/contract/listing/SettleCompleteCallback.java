/*
 * Forwards a confirmed close-price change from ModifyPriceDialog to the position adapter's
 * transfer listener, reached through the click listener's holder.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.util.Log;

import com.zenribex.perval.module.olstar.contract.ModifyPriceDialog;

class SettleCompleteCallback implements ModifyPriceDialog.ConfirmListener {
    final SettleClickListener click;

    SettleCompleteCallback(SettleClickListener click) {
        this.click = click;
    }

    @Override
    public void onConfirm() {
        Log.d("154", "setting complete now active another callback");
        // transferListener is used without a null check.
        click.holder.adapter.transferListener.onTransferComplete();
    }
}
