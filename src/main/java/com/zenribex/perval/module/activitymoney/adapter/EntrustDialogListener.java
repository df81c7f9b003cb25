/*
 * Sell dialog used by EntrustDialogClickListener. Confirm and cancel do nothing here, and a
 * submitted sale is passed back to the row's adapter and holder.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.content.Context;

import com.zenribex.perval.module.olstar.trade.ui.SellWithTicketDialog;

class EntrustDialogListener extends SellWithTicketDialog {
    final EntrustDialogClickListener parent;

    EntrustDialogListener(EntrustDialogClickListener parent, Context context) {
        super(context);
        this.parent=parent;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onSellSubmitted(String entrustId, String stock, String stockName, int position) {
        // After a sale, the row at position is updated, the holder shows the order dialog for the
        // new entrust, and the adapter's listener, if set, is told to refresh.
        parent.holder.adapter.updateItem(position);
        parent.holder.showOrderDialog(entrustId, stock, stockName);
        if (parent.holder.adapter.listener != null) {
            parent.holder.adapter.listener.onDataRefreshed();
        }
    }
}
