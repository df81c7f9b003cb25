/*
 * Runnable that puts the news list into its refreshing state and clears the fragment's firstLoad
 * flag.
 */
package com.zenribex.perval.module.home.fragment;

class NewsReloadTask implements Runnable {

  private final NewsFragment fragment;

  NewsReloadTask(NewsFragment newsFragment) {
    this.fragment = newsFragment;
  }

  @Override public void run() {
    fragment.listView.setRefreshing(true);
    fragment.firstLoad = false;
  }
}
