/*
 * Load-more for the shop list. It requests fragment.page only when getLastGoods returns an item,
 * and otherwise does nothing.
 */
package com.zenribex.perval.module.home.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

class ShopLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final ShopFragment fragment;

    ShopLoadMoreListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // page is read here but not advanced.
        if (fragment.getLastGoods() != null) {
            fragment.loadPage(fragment.page);
        }
    }
}
