/*
 * Click handler for a row of a rank list that passes the rank item captured when it was created to
 * the adapter's openProductDetail.
 */
package com.zenribex.perval.module.home.adapter;

import android.view.View;

import com.zenribex.perval.module.home.entity.CommunityRankItem;

class GoodListClickListener implements View.OnClickListener {
    final PotentialGoodListAdapter adapter;
    final CommunityRankItem item;

    GoodListClickListener(PotentialGoodListAdapter adapter, CommunityRankItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openProductDetail(item);
    }
}
