/*
 * Opens the flash-sale screen for one item, passing its seckillId and prodCode with the adapter's
 * context, which it reaches through the row holder.
 */
package com.zenribex.perval.module.home.adapter;

import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.module.home.model.FlashSaleItem;
import com.zenribex.perval.module.olstar.OLStarSecondKillActivity;

class SecKillClickListener extends BaseClickListener {
    /**
     * The holder is kept only to reach its adapter's context at click time.
     */
    final SecKillAdapter.SecKillViewHolder holder;
    final FlashSaleItem item;

    SecKillClickListener(SecKillAdapter.SecKillViewHolder holder, FlashSaleItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onViewClick(View v) {
        OLStarSecondKillActivity.launch(holder.adapter.context, item.seckillId, item.prodCode);
    }
}
