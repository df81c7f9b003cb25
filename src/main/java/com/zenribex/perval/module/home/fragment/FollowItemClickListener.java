/*
 * Opens the product screen for a tapped followed card, logging an analytics event first.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvario.social.Analytics;
import com.zenribex.perval.module.home.model.FollowCard;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;
import com.zenribex.perval.module.olstar.OLStarHomeRedzActivity;

class FollowItemClickListener implements AdapterView.OnItemClickListener {
  private final FollowFragment fragment;

  FollowItemClickListener(FollowFragment followFragment) {
    this.fragment = followFragment;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The card is read from the adapter the list view reports, so the position is resolved by that
    // adapter.
    FollowCard data = (FollowCard) parent.getAdapter().getItem(position);

    // A null card records no event and opens nothing.
    if (null != data) {

      // The event label is 1-based: a tap at position 0 records stock_cell_1.
      Analytics.onEvent(fragment.activity, "关注列表点击","stock_cell_"+String.valueOf(position+1), "MTAStockCellClick");
      // A digital card opens the Redz screen. Every other card opens OLStarHomeActivity.
      if(data.digital == 1) {
        OLStarHomeRedzActivity.launch(fragment.getActivity(), data.prodCode);
      }else{
        OLStarHomeActivity.start(fragment.getActivity(), data.prodCode);
      }

    }

  }
}
