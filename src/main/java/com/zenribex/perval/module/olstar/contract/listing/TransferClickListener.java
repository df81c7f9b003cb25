/*
 * Opens the transfer dialog for one held position when its sale button is clicked.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.module.olstar.contract.fragment.AttornDialog;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;

class TransferClickListener extends BaseClickListener {
    final PositionAdapter.PositionViewHolder holder;
    final ContractEntrustEntity order;

    TransferClickListener(PositionAdapter.PositionViewHolder holder, ContractEntrustEntity order) {
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onViewClick(View v) {
        // 转让
        AttornDialog dialog = new AttornDialog(holder.adapter.context);
        // Passes the adapter's current account with the order's product code, quantity, last
        // price, direction, order number, total income and bond. The dialog reports completion
        // through TransferCallback, which notifies the adapter's transfer listener.
        dialog.setData(
            holder.adapter.account,
            order.prodCode,
            order.businessAmount,
            order.last,
            order.entrustBs,
            order.entrustNo,
            order.tolIncome,
            order.payBond);

        dialog.setListener(new TransferCallback(this));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
