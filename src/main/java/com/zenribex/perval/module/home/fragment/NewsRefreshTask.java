/*
 * Runnable that calls k() on the news list view and clears the fragment's firstLoad flag.
 */
package com.zenribex.perval.module.home.fragment;

class NewsRefreshTask implements Runnable {

  private final NewsFragment fragment;

  NewsRefreshTask(NewsFragment newsFragment) {
    this.fragment = newsFragment;
  }

  @Override public void run() {
    fragment.listView.k();
    fragment.firstLoad = false;
  }
}
