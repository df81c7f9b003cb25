/*
 * Runnable that calls k() on AccountBookActivity's listView when run, and holds no other state.
 */
package com.zenribex.perval.module.home.agent;

class AccountBookStopRefreshTask implements Runnable {
    final AccountBookActivity activity;

    AccountBookStopRefreshTask(AccountBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.k();
    }
}
