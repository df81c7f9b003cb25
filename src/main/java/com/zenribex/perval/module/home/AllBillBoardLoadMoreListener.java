/*
 * Loads more rows into the billboard list when that list asks for them. It picks either a fresh
 * first load or a load that continues after the last row shown.
 */
package com.zenribex.perval.module.home;

import com.zenribex.perval.module.home.model.BroadcastItem;
import com.zenribex.perval.widgets.LoadMoreRecycleView;

class AllBillBoardLoadMoreListener implements LoadMoreRecycleView.LoadMoreListener {
	final AllBillBoardActivity activity;

	AllBillBoardLoadMoreListener(AllBillBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// An empty list passes zero cursors with mode 0. Otherwise the last item's id and its
		// createTime, parsed as a long, become the cursor with mode 1. A null last item loads
		// nothing.
		if (activity.billBoardAdapter.getDataCount() == 0) {
			activity.loadBillBoard("0", 0L, activity.rankType, 0L, 0);
		} else {
			BroadcastItem entity = activity.billBoardAdapter
					.getLastDataItem();
			if (entity != null) {
				activity.loadBillBoard("0", entity.id, activity.rankType,
						Long.parseLong(entity.createTime), 1);
			}
		}
	}

}
