/*
 * Buy dialog tied to a card adapter: confirm forwards to the adapter's startBuy, while onConfirm
 * and onCancel add no behaviour of their own.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;

import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog;

class OlstarBuyDialog extends OlStarBuySellDialog {
    final OlstarCardAdapter2 owner;

    OlstarBuyDialog(OlstarCardAdapter2 owner, Context activity, String tradeAccount) {
        super(activity, tradeAccount);
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void confirm(Object object, double limitNumber) {
        // object must be a Boolean buy flag, and limitNumber becomes the order amount.
        owner.startBuy((Boolean) object, limitNumber);
    }
}
