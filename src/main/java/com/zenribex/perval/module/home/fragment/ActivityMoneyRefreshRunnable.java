/*
 * Same body as ActivityMoneyStartRefreshRunnable, acting on the same fragment fields, so keep both
 * in step when changing either one.
 */
package com.zenribex.perval.module.home.fragment;

class ActivityMoneyRefreshRunnable implements Runnable {
    final ActivityMoneyFragment fragment;

    ActivityMoneyRefreshRunnable(ActivityMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Starts the refresh indicator and clears isFirst.
        fragment.pullToRefreshCustomScrollView.k();
        fragment.isFirst = false;
    }
}
