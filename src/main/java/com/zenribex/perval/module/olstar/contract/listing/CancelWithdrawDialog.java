/*
 * Confirmation dialog for cancelling the pickup request on one order. Confirming submits the
 * cancel through the row's adapter, and cancelling only closes the dialog.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;

class CancelWithdrawDialog extends BaseDialog {
    final SettleAdapter.SettleViewHolder holder;
    final ContractEntrustEntity order;

    CancelWithdrawDialog(SettleAdapter.SettleViewHolder holder, Context context, ContractEntrustEntity order) {
        super(context);
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onConfirm() {
        // Passes itself as the dialog, so SettleTask dismisses it only after a successful request
        // and it stays open after a failure.
        holder.adapter.submitSettle(order.prodCode, order.entrustNo, order.takeId, this);
    }

    @Override
    public void onCancel() {
        dismiss();
    }
}
