/*
 * Runnable that only calls k() on the WorRank fragment's pullToRefresh view.
 */
package com.zenribex.perval.module.home.fragment;

class WorRankRefreshRunnable implements Runnable {
    final WorRankFragment fragment;

    WorRankRefreshRunnable(WorRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
		fragment.pullToRefresh.k();
    }
}
