/*
 * Opens the seller home screen for a homepage shop entry, passing only its product code in the
 * Bundle; the context comes from the holder's outer adapter.
 */
package com.zenribex.perval.module.mall.adapter;

import android.os.Bundle;
import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.module.mall.MallSellerHomeActivity;
import com.zenribex.perval.module.mall.model.ProductWithGoods;
import com.zenribex.perval.util.IntentUtil;

class SellerHomeClickListener extends BaseClickListener {
    final HomepageAdapter.HomepageViewHolder holder;
    final ProductWithGoods item;

    SellerHomeClickListener(HomepageAdapter.HomepageViewHolder holder, ProductWithGoods item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onViewClick(View view) {
        //进入卖家商铺主页
        Bundle bundle = new Bundle();
        // Only prod_code is sent, so the seller home screen gets nothing else from this row.
        bundle.putString("prod_code",item.prodCode);
        IntentUtil.startActivity(holder.adapter.context, MallSellerHomeActivity.class, bundle);
    }
}
