/*
 * Tap handler for the rate ranking grid that logs an analytics event labelled with the 1-based
 * position and opens the tapped item through MarketFragment.openProdDetail.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvario.social.Analytics;
import com.zenribex.perval.module.home.model.CommunityRankItem;

class MarketRateClickListener implements AdapterView.OnItemClickListener {
  private final MarketFragment fragment;

  MarketRateClickListener(MarketFragment marketFragment) {
    this.fragment = marketFragment;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    Analytics.onEvent(fragment.getContext(),"人气榜点击","market_rate_tab_"+String.valueOf(position+1),"MTAMarketRateTabClick");
    // The item comes from the view's getItemAtPosition, while MarketValueClickListener reads from
    // a fragment adapter.
    CommunityRankItem item = (CommunityRankItem) parent.getItemAtPosition(position);
    fragment.openProdDetail(item);

  }
}
