/*
 * Pull-to-refresh handler for the follow list: after calling j() on the list view, it stops price
 * polling and then calls loadFollowList.
 */
package com.zenribex.perval.module.home.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FollowRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  private final FollowFragment fragment;

  FollowRefreshListener(FollowFragment followFragment) {
    this.fragment = followFragment;
  }

  @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    // pull-to-refresh
    fragment.listView.j();
    fragment.stopPolling();
    fragment.loadFollowList();
  }
}
