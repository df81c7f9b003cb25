/*
 * Opens a ModifyPriceDialog for one held position when its close-price button is clicked. The
 * dialog is filled with the order's identifiers, direction and prices and with its current high
 * and low close prices. A confirm is passed on to the adapter's transfer listener through
 * SettleCompleteCallback.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.module.olstar.contract.ModifyPriceDialog;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;

class SettleClickListener extends BaseClickListener {
    final PositionAdapter.PositionViewHolder holder;
    final ContractEntrustEntity order;

    SettleClickListener(PositionAdapter.PositionViewHolder holder, ContractEntrustEntity order) {
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onViewClick(View v) {
        // The account is read from the adapter at click time, so a later setAccount call applies
        // to dialogs opened afterwards.
        ModifyPriceDialog mydialog = new ModifyPriceDialog(
            holder.adapter.context,
            holder.adapter.account,
            order.prodCode,
            order.entrustNo,
            order.entrustBs,
            order.avgPrice,
            order.payBond,
            order.last,
            order.invalidPrice);
        mydialog.setPrices(order.closeHighPrice, order.closeLowPrice);
        mydialog.setConfirmListener(new SettleCompleteCallback(this));
        mydialog.show();
    }
}
