package com.zenribex.perval.module.home;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.home.model.FlashSaleItem;

class OlstarNewCardLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {
	final OlstarNewCardListActivity activity;

	OlstarNewCardLoadMoreListener(OlstarNewCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// The last item's rationId, as a string, and its createTime are the cursor. A missing adapter,
		// an empty list or a null item loads nothing.
		if (activity.cardAdapter != null && activity.cardAdapter.getCount() > 0) {
			FlashSaleItem entity = activity.cardAdapter
					.getItemAt(activity.cardAdapter.getCount() - 1);
			if (entity != null) {
				activity.loadCards(String.valueOf(entity.rationId), entity.createTime, 1);
			}
		}
	}
}
