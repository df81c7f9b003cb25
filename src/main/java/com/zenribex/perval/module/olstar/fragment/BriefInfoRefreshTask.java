/*
 * Runnable that calls the fragment's loadData and then sets needsLoad to false, so the flag is
 * cleared once the load has started.
 */
package com.zenribex.perval.module.olstar.fragment;

class BriefInfoRefreshTask implements Runnable {
    final BriefInfoFragment2 fragment;

    BriefInfoRefreshTask(BriefInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData();
        fragment.needsLoad = false;
    }
}
