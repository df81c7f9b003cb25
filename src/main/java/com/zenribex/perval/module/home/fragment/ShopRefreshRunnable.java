package com.zenribex.perval.module.home.fragment;

class ShopRefreshRunnable implements Runnable {
    final ShopFragment fragment;

    ShopRefreshRunnable(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Calls j(), starts the refresh indicator, then clears firstLoad.
        fragment.refreshList.j();
        fragment.refreshList.setRefreshing(true);
        fragment.firstLoad = false;
    }
}
