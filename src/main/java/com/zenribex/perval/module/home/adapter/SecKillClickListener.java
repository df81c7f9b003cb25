package com.zenribex.perval.module.home.adapter;

import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.module.home.model.FlashSaleItem;

class SecKillClickListener extends BaseClickListener {
    final SecKillAdapter.SecKillViewHolder holder;
    final FlashSaleItem item;

    SecKillClickListener(SecKillAdapter.SecKillViewHolder holder, FlashSaleItem item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Opens the seckill page for this item's seckillId and prodCode, using the adapter's context;
     * that page (OLStarSecondKillActivity) is not in the app yet, so nothing opens.
     */
    @Override
    public void onViewClick(View v) {
    }
}
