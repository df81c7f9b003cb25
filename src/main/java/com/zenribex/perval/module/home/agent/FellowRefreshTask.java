/*
 * Runnable whose run calls k on the owning NextFellowActivity's listView, nothing more.
 */
package com.zenribex.perval.module.home.agent;

class FellowRefreshTask implements Runnable {
    final NextFellowActivity activity;

    FellowRefreshTask(NextFellowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.listView.k();
    }
}
