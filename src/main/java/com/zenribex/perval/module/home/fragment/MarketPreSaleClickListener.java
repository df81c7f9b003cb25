/*
 * Tap handler for the presale list that opens OLStarPreSaleActivity with the tapped product's
 * presaleId and code.
 */
package com.zenribex.perval.module.home.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lorvario.social.util.AbsItemClickListener;
import com.zenribex.perval.module.olstar.presale.OLStarPreSaleActivity;
import com.zenribex.perval.module.olstar.presale.model.PreSaleProduct;

class MarketPreSaleClickListener extends AbsItemClickListener {

  private final MarketFragment fragment;

  MarketPreSaleClickListener(MarketFragment marketFragment) {
    this.fragment = marketFragment;
  }

  @Override public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
    PreSaleProduct item = (PreSaleProduct) parent.getItemAtPosition(position);
    // Debug logs under tag 153 record the item and whether it was found.
    Log.d("153", "entity  == "+item);
    // A null item is only logged, and no screen opens.
    if (null != item) {
      Log.d("153", "entity not null");
      OLStarPreSaleActivity.launch(fragment.getActivity(), item.presaleId, item.code);
    }else{
      Log.d("153", "entity == null");
    }
  }
}
