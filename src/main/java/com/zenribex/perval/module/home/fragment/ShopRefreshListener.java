/*
 * Pull-to-refresh calls loadPage with the fragment's current page, which is the same call
 * load-more makes, without resetting page first.
 */
package com.zenribex.perval.module.home.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ShopFragment fragment;

    ShopRefreshListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.loadPage(fragment.page);
    }
}
