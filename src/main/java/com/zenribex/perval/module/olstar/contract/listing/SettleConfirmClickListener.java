/*
 * Opens the pickup dialog for one order when a row's 提货 button is clicked. The dialog gets the
 * adapter's account, context and address listener and the order's amount, average price, product
 * code and order number. Its refresh callback returns through SettleConfirmCallback.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.module.olstar.contract.TakeDialog;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;

class SettleConfirmClickListener extends BaseClickListener {
    final SettleAdapter.SettleViewHolder holder;
    final ContractEntrustEntity order;

    SettleConfirmClickListener(SettleAdapter.SettleViewHolder holder, ContractEntrustEntity order) {
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onViewClick(View v) {
        // accountId is read at click time, so it reflects the latest setAccountId call.
        TakeDialog dialog = new TakeDialog(
            holder.adapter.accountId,
            holder.adapter.context,
            holder.adapter.settleDialogListener);
        dialog.bindOrder(
            order.businessAmount,
            order.avgPrice,
            order.prodCode,
            order.entrustNo);
        dialog.setRefreshListener(new SettleConfirmCallback(this));
        dialog.show();
    }
}
