/*
 * Opens the item detail screen for the single good shown on a homepage card, sending its product
 * code, goods id and the item's own sale type. Unlike the other listeners here, it implements
 * View.OnClickListener directly.
 */
package com.zenribex.perval.module.mall.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenribex.perval.module.mall.MallItemDetailActivity;
import com.zenribex.perval.module.mall.model.GoodsItem;
import com.zenribex.perval.util.IntentUtil;

class HomepageItemClickListener implements View.OnClickListener {
    final HomepageAdapter.HomepageViewHolder holder;
    final GoodsItem item;

    HomepageItemClickListener(HomepageAdapter.HomepageViewHolder holder, GoodsItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        //跳转到商品详情
        Bundle bundle = new Bundle();
        //向商品详情传入 prod_code  goods_id  商品类型
        bundle.putString("prod_code", item.prodCode);
        bundle.putString("item_id", String.valueOf(item.goodsId));
        bundle.putInt("type", item.saleType);
        // The context comes from the holder's outer adapter, so the listener needs no context
        // reference of its own.
        IntentUtil.startActivity(holder.adapter.context, MallItemDetailActivity.class, bundle);
    }
}
