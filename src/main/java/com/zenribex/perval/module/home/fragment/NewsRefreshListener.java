/*
 * Pull-to-refresh handler for the news list, a pinned section list view, that calls
 * NewsFragment.loadNews on each pull.
 */
package com.zenribex.perval.module.home.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.ui.PinnedSectionListView;

class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {
  private final NewsFragment fragment;

  NewsRefreshListener(NewsFragment newsFragment) {
    this.fragment = newsFragment;
  }

  @Override public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {

    fragment.loadNews();
  }
}
