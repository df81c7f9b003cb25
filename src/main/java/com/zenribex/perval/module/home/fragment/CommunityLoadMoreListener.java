package com.zenribex.perval.module.home.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.olstar.entity.DynamicEntity;

class CommunityLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
    final CommunityFragment fragment;

    CommunityLoadMoreListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Needs at least one row. The last row's id and publish time act as the cursor.
        if(fragment.adapter.getCount()>0){
            // The cast requires every adapter row to be a DynamicEntity.
            DynamicEntity dynamic = fragment.adapter.getItemAt(fragment.adapter.getCount()-1);
            fragment.loadFeed(dynamic.dynamicId,String.valueOf(dynamic.publishTime),1);
        }
    }
}
