/*
 * Tap handler for the flash sale list that opens OLStarSecondKillActivity with the tapped item's
 * seckillId and prodCode.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvario.social.Analytics;
import com.lorvario.social.util.AbsItemClickListener;
import com.zenribex.perval.module.home.model.FlashSaleItem;
import com.zenribex.perval.module.olstar.OLStarSecondKillActivity;

 class MarketSecondKillClickListener extends AbsItemClickListener {

  private final MarketFragment fragment;

  MarketSecondKillClickListener(MarketFragment marketFragment) {
    this.fragment = marketFragment;
  }

  @Override public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
    FlashSaleItem item = (FlashSaleItem)parent.getItemAtPosition(position);
    // The analytics event is sent only for a non-null item, and its label is the 1-based position:
    // a tap at position 2 records "3".
    if (null != item) {
      Analytics.onEvent(fragment.getContext(),"秒杀列表点击",String.valueOf(position+1),"MTAMarketKillCellClick");
      OLStarSecondKillActivity.launch(fragment.getActivity(), item.seckillId, item.prodCode);
    }
  }
}
