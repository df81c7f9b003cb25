/*
 * Runnable that calls k() on AgentSellerFellow's listView when run, and holds no other state.
 */
package com.zenribex.perval.module.home.agent;

class AgentSellerFellowStopRefreshTask implements Runnable {
    final AgentSellerFellow activity;

    AgentSellerFellowStopRefreshTask(AgentSellerFellow activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.k();
    }
}
