/*
 * Opens the item detail screen for the auction item a row was bound to. It passes the item's
 * product code, goods id and a fixed type in a Bundle, and takes the context from the holder's
 * adapter.
 */
package com.zenribex.perval.module.mall.adapter;

import android.os.Bundle;
import android.view.View;

import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.module.mall.MallItemDetailActivity;
import com.zenribex.perval.module.mall.model.AuctionItem;
import com.zenribex.perval.util.IntentUtil;

class AuctionItemClickListener extends BaseClickListener {
    final AuctionItemAdapter.AuctionViewHolder holder;
    final AuctionItem item;

    AuctionItemClickListener(AuctionItemAdapter.AuctionViewHolder holder, AuctionItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onViewClick(View view) {
        Bundle bundle = new Bundle();
        //传入 prod_code、item_id 和类型 1
        bundle.putString("prod_code", item.prodCode);
        bundle.putString("item_id", String.valueOf(item.goodsId));
        // Every auction row passes this same type, whatever the item's own sale type is.
        bundle.putInt("type", 1);
        IntentUtil.startActivity(holder.adapter.context, MallItemDetailActivity.class, bundle);
    }
}
