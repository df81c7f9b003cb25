/*
 * Handles a tap on a recommendation card. It first records an analytics event whose label carries
 * the card's one-based position, then asks the adapter to open the card's product.
 */
package com.zenribex.perval.module.home.adapter;

import android.view.View;

import com.lorvario.social.Analytics;
import com.zenribex.perval.module.home.entity.CommunityRankItem;

class RecommendCardClickListener implements View.OnClickListener {

    final HorizontalPagerAdapter adapter;

    final int position;
    final CommunityRankItem item;

    RecommendCardClickListener(HorizontalPagerAdapter adapter, int pos, CommunityRankItem item) {
        this.adapter = adapter;
        this.position = pos;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A pos of 0 gives the label market_recommend_tab_1, and a pos of 2 gives
        // market_recommend_tab_3.
        Analytics.trackEvent(adapter.context, "推荐卡片点击", "market_recommend_tab_" + String.valueOf(position + 1), "MTAMarketRecommendTabClick");
        adapter.openProduct(item);
    }
}
