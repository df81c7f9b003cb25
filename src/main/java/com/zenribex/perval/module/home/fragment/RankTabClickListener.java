/*
 * Handles taps on the popularity-ranking tab list: each tap logs an analytics event for the tapped
 * tab, then asks the owning CommunityFragment to open the detail page for the tapped
 * CommunityRankItem.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvario.social.Analytics;
import com.zenribex.perval.module.home.model.CommunityRankItem;

/**
 * 人气榜标签点击事件
 */
class RankTabClickListener implements AdapterView.OnItemClickListener {

    final CommunityFragment communityFragment;

    RankTabClickListener(CommunityFragment communityFragment) {
        this.communityFragment = communityFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tab numbers in the event label are 1-based, so position 0 sends "market_rate_tab_1" and
        // position 2 sends "market_rate_tab_3".
        Analytics.trackEvent(communityFragment.getContext(), "人气榜点击", "market_rate_tab_" + String.valueOf(position + 1), "MTAMarketRateTabClick");
        communityFragment.openProductDetail((CommunityRankItem) parent.getItemAtPosition(position));
    }
}
