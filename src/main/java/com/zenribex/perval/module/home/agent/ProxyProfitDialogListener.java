/*
 * CashDrawDialog whose confirm calls ProxyProfitActivity.receiveProfit and then sets needReload on
 * the activity; cancel does nothing.
 */
package com.zenribex.perval.module.home.agent;

import android.content.Context;

import com.zenribex.perval.module.olstar.trade.ui.CashDrawDialog;

class ProxyProfitDialogListener extends CashDrawDialog {
    final ProxyProfitActivity activity;

    ProxyProfitDialogListener(ProxyProfitActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.receiveProfit();
        this.activity.needReload = true;
    }

    /**
     * Cancel leaves the activity untouched, so needReload keeps its previous value.
     */
    @Override
    public void onCancel() {
    }
}
