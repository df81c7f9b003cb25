/*
 * Same body as ActivityMoneyRefreshRunnable. Once it runs, isFirst is false, and nothing in this
 * file sets it back to true.
 */
package com.zenribex.perval.module.home.fragment;

class ActivityMoneyStartRefreshRunnable implements Runnable {
    final ActivityMoneyFragment fragment;

    ActivityMoneyStartRefreshRunnable(ActivityMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Starts the refresh indicator and clears isFirst.
        fragment.pullToRefreshCustomScrollView.k();
        fragment.isFirst = false;
    }
}
