package com.zenribex.perval.module.home.fragment;

class ShopRefreshRunnable implements Runnable {
    final ShopFragment fragment;

    ShopRefreshRunnable(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Calls j(), starts the refresh (k()), then clears firstLoad.
        fragment.pullToRefreshListView.j();
        fragment.pullToRefreshListView.k();
        fragment.firstLoad = false;
    }
}
