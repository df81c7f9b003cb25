/*
 * Runnable that hides the fragment's K-line data layout with GONE, so it also gives up its layout
 * space; it is posted when a load returns no data.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.view.View;

class HideKlineChartTask implements Runnable {
    final ContractOrderKlineLoadListener owner;

    HideKlineChartTask(ContractOrderKlineLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.llKlineData.setVisibility(View.GONE);
    }
}
