/*
 * Tap handler for the worth ranking list that logs an analytics event labelled with the 1-based
 * position and opens the tapped item via openProdDetail.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvario.social.Analytics;
import com.zenribex.perval.module.home.model.CommunityRankItem;

class MarketValueClickListener implements AdapterView.OnItemClickListener {
  private final MarketFragment fragment;

  MarketValueClickListener(MarketFragment marketFragment) {
    this.fragment = marketFragment;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Analytics.onEvent(fragment.getContext(),"身价榜点击","market_kill_cell_"+String.valueOf(position+1),"MTAMarketValueTabClick");
    // The item is looked up in worthRankingAdapter by the raw position the list reports.
    CommunityRankItem item = fragment.worthRankingAdapter.getItemAt(position);

    fragment.openProdDetail(item);
  }
}
