/*
 * Handles an exchange action on a card by storing it as the fragment's selectedCard and showing a
 * confirm dialog whose yes button loads that card's detail. The dialog is built only while
 * loadingView is null and is otherwise reused, so between clicks only selectedCard changes, and
 * CancelOrderDialog reads it on confirm.
 */
package com.zenribex.perval.module.home.fragment;

import com.zenribex.perval.module.home.model.ExchangeCard;
import com.zenribex.perval.module.home.adapter.HomeExchangeAdapter;

class ExchangeCardSelectListener implements HomeExchangeAdapter.HomeExchangeActionListener {

  final ExchangeCardListFragment fragment;

  ExchangeCardSelectListener(ExchangeCardListFragment exchangeCardListFragment) {
    this.fragment = exchangeCardListFragment;
  }

  @Override public void onExchangeClick(ExchangeCard data) {
    // A null card is ignored and no dialog appears.
    if (null != data) {
      fragment.selectedCard = data;

      if(null == fragment.loadingView){
        fragment.loadingView  = new CancelOrderDialog(this, fragment.getContext());
        fragment.loadingView.setTitleText("订单");
        fragment.loadingView.setContentText("确定撤销?");
        fragment.loadingView.setCancelText("否");
        fragment.loadingView.setConfirmText("是");
      }

      fragment.loadingView.show();
    }
  }
}
