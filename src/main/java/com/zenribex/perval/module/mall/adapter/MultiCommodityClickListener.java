/*
 * Opens the item detail screen for a good tapped in the homepage grid. It sends the good's product
 * code, goods id and its own sale type, taking the context from the holder's outer adapter.
 */
package com.zenribex.perval.module.mall.adapter;

import android.os.Bundle;
import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.module.mall.MallItemDetailActivity;
import com.zenribex.perval.module.mall.model.GoodsItem;
import com.zenribex.perval.util.IntentUtil;

class MultiCommodityClickListener extends BaseClickListener {
    final MultiCommodityAdapter.MultiCommodityViewHolder holder;
    final GoodsItem item;

    MultiCommodityClickListener(MultiCommodityAdapter.MultiCommodityViewHolder holder, GoodsItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onViewClick(View view) {
        //跳转到商品详情
        Bundle bundle = new Bundle();
        //向商品详情传入 prod_code  goods_id  商品类型
        bundle.putString("prod_code", item.prodCode);
        bundle.putString("item_id", String.valueOf(item.goodsId));
        // The type follows each good's sale type, so one grid can open details of different types.
        bundle.putInt("type", item.saleType);
        IntentUtil.startActivity(holder.adapter.context, MallItemDetailActivity.class, bundle);
    }
}
