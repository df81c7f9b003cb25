/*
 * UI step posted by MarketDataLoadTask that shows or hides two ranking sections based on the lists
 * that task left on the fragment. A non-empty prodCall shows rateGridView and worthRankingLayout
 * and loads rateRankingAdapter. A non-empty prodCallBackup shows logoLayout, worthRankingListView
 * and rateRankingLayout and loads worthRankingAdapter.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;

class MarketUiUpdateTask implements Runnable {
 private final MarketDataLoadTask owner;

 MarketUiUpdateTask(MarketDataLoadTask marketDataLoadTask) {
  this.owner = marketDataLoadTask;
 }

 @Override
 public void run() {
  if(owner.fragment.prodCall!=null && owner.fragment.prodCall.size()>0){
   owner.fragment.rateGridView.setVisibility(View.VISIBLE);
   owner.fragment.worthRankingLayout.setVisibility(View.VISIBLE);
   owner.fragment.rateRankingAdapter.setList(owner.fragment.prodCall);
  }else{
   owner.fragment.rateGridView.setVisibility(View.GONE);
   owner.fragment.worthRankingLayout.setVisibility(View.GONE);
  }

  if(owner.fragment.prodCallBackup != null && owner.fragment.prodCallBackup.size()>0){
   owner.fragment.logoLayout.setVisibility(View.VISIBLE);
   owner.fragment.worthRankingListView.setVisibility(View.VISIBLE);
   owner.fragment.rateRankingLayout.setVisibility(View.VISIBLE);
   owner.fragment.worthRankingAdapter.setList(owner.fragment.prodCallBackup);
  }else{
   owner.fragment.logoLayout.setVisibility(View.GONE);
   owner.fragment.worthRankingListView.setVisibility(View.GONE);
   owner.fragment.rateRankingLayout.setVisibility(View.GONE);
  }
 }
}
