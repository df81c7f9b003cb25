/*
 * Calls k() on the list view and clears first. Unlike TakeProdDelayedRefreshRunnable, it does not
 * check the view for null.
 */
package com.zenribex.perval.module.home.fragment;

class TakeProdRefreshRunnable implements Runnable {
    final TakeProdListFragment fragment;

    TakeProdRefreshRunnable(TakeProdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullToRefreshListView.k();
        fragment.first = false;
    }
}
