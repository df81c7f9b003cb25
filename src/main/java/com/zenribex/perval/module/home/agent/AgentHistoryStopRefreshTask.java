/*
 * Runnable that calls k() on AgentHistoryActivity's pullToRefreshListView when run, and holds no
 * other state.
 */
package com.zenribex.perval.module.home.agent;

class AgentHistoryStopRefreshTask implements Runnable {
    final AgentHistoryActivity activity;

    AgentHistoryStopRefreshTask(AgentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullToRefreshListView.k();
    }
}
