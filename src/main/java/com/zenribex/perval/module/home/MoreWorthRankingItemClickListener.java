/*
 * Opens the product detail for a tapped row of the worth ranking list.
 */
package com.zenribex.perval.module.home;

import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.home.model.CommunityRankItem;

class MoreWorthRankingItemClickListener implements AdapterView.OnItemClickListener {
	final MoreWorthRankingActivity activity;

	MoreWorthRankingItemClickListener(MoreWorthRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's item is cast to CommunityRankItem and handed on without a null check, so
		// openProductDetail receives whatever the row holds.
		CommunityRankItem rankItem = (CommunityRankItem) parent
				.getItemAtPosition(position);
		activity.openProductDetail(rankItem);
	}
}
