/*
 * Runnable that only calls k() on the PopRank fragment's list view and changes no fragment flags.
 */
package com.zenribex.perval.module.home.fragment;

class PopRankRefreshRunnable implements Runnable {
    final PopRankFragment fragment;

    PopRankRefreshRunnable(PopRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.k();
    }
}
