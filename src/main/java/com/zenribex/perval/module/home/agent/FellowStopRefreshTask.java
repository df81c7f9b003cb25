/*
 * Runnable that calls k() on FellowActivity's listView when run, and holds no other state.
 */
package com.zenribex.perval.module.home.agent;

class FellowStopRefreshTask implements Runnable {
    final FellowActivity activity;

    FellowStopRefreshTask(FellowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.k();
    }
}
