/*
 * Opens the item detail screen for one goods item from MallCommdityItemAdapter. It sends the
 * product code and goods id, with the type taken from the adapter rather than from the item.
 */
package com.zenribex.perval.module.mall.adapter;

import android.os.Bundle;
import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.module.mall.MallItemDetailActivity;
import com.zenribex.perval.module.mall.model.GoodsItem;
import com.zenribex.perval.util.IntentUtil;

class CommodityItemClickListener extends BaseClickListener {
    final MallCommdityItemAdapter adapter;
    final GoodsItem item;

    CommodityItemClickListener(MallCommdityItemAdapter adapter, GoodsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onViewClick(View view) {
        Bundle bundle = new Bundle();
        //传入 prod_code  goods_id  跳转类型
        bundle.putString("prod_code", item.prodCode);
        bundle.putString("item_id", String.valueOf(item.goodsId));
        // Read at click time, so all cards from one adapter share the type given to its
        // constructor.
        bundle.putInt("type", adapter.type);
        IntentUtil.startActivity(adapter.context, MallItemDetailActivity.class, bundle);
    }
}
