/*
 * Runnable that ContractScheduledRefreshTask posts to the fragment's handler after parsing data;
 * it calls updateTotalArea on that task's fragment.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

class ContractFragmentRefreshRunnable implements Runnable {
    final ContractScheduledRefreshTask task;

    ContractFragmentRefreshRunnable(ContractScheduledRefreshTask contractScheduledRefreshTask) {
        task = contractScheduledRefreshTask;
    }

    @Override
    public void run() {
        task.fragment.updateTotalArea();
    }
}
