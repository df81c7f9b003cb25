/*
 * Buy-button handler for a card row that reaches the outer adapter through the row holder and
 * opens its trade dialog for the item captured when it was created.
 */
package com.zenribex.perval.module.home.adapter;

import android.view.View;

import com.zenribex.perval.module.home.model.FlashSaleItem;

class CardBuyClickListener implements View.OnClickListener {
    final OlstarCardAdapter2.CardViewHolder holder;
    final FlashSaleItem item;

    CardBuyClickListener(OlstarCardAdapter2.CardViewHolder holder, FlashSaleItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.showTradeDialog(item);
    }
}
