/*
 * Runnable that calls k() on the fragment's refresh list view and then sets the fragment's
 * initialLoad flag to false.
 */
package com.zenribex.perval.module.home.fragment;

class AccountRefreshRunnable implements Runnable {
    final AccountFrament fragment;

    AccountRefreshRunnable(AccountFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshListView.k();
        fragment.initialLoad = false;
    }
}
