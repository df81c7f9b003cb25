/*
 * Runnable posted after each quote fetch; it refreshes the price view only while the fragment
 * holds a quote, so before any quote is parsed the view is left unchanged.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

class ContractOrderRefreshRunnable implements Runnable {
    final ContractOrderScheduledTask task;

    ContractOrderRefreshRunnable(ContractOrderScheduledTask contractOrderScheduledTask) {
        task = contractOrderScheduledTask;
    }

    @Override
    public void run() {
        if (task.fragment.quote != null) {
            task.fragment.updatePriceView();
        }
    }
}
