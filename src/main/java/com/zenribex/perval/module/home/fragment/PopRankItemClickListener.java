/*
 * Forwards a tap on the PopRank list to the fragment's openOlstarDetail, passing the tapped
 * CommunityRankItem.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.home.model.CommunityRankItem;

class PopRankItemClickListener implements AdapterView.OnItemClickListener {
    final PopRankFragment fragment;

    PopRankItemClickListener(PopRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // There is no null check here, so openOlstarDetail receives whatever getItemAtPosition
        // returns, null included.
        CommunityRankItem item = (CommunityRankItem) adapterView.getItemAtPosition(position);
        fragment.openOlstarDetail(item);
    }
}
