/*
 * Calls k() on the list view only if that view is not null. It then sets first to false in every
 * case.
 */
package com.zenribex.perval.module.home.fragment;

class TakeProdDelayedRefreshRunnable implements Runnable {
    final TakeProdListFragment fragment;

    TakeProdDelayedRefreshRunnable(TakeProdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pullToRefreshListView != null) {
            fragment.pullToRefreshListView.k();
        }
        fragment.first = false;
    }
}
