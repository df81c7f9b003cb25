/*
 * Runnable that calls k() on the fragment's refresh list view and then clears its initialLoad
 * flag.
 */
package com.zenribex.perval.module.home.fragment;

class AccountRefreshTask implements Runnable {

  private final AccountFrament fragment;

  AccountRefreshTask(AccountFrament accountFrament) {
    this.fragment = accountFrament;
  }

  @Override
  public void run() {
    fragment.refreshListView.k();
    fragment.initialLoad = false;
  }
}
