/*
 * Item click listener type for the exchange card list, built around the ExchangeCardListFragment
 * passed to its constructor.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;
import android.widget.AdapterView;

class ExchangeCardItemClickListener implements AdapterView.OnItemClickListener {
  private final ExchangeCardListFragment fragment;

  ExchangeCardItemClickListener(ExchangeCardListFragment exchangeCardListFragment) {
    this.fragment = exchangeCardListFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }
}
