/*
 * Loads the next page of dynamic entries, using the dynamicId and publishTime of the last loaded
 * entry as the cursor.
 */
package com.zenribex.perval.module.olstar.fragment;

import com.zenribex.perval.module.olstar.entity.DynamicEntity;
import com.zenribex.perval.widgets.LoadMoreRecycleView;

class DynamicLoadMoreListener implements LoadMoreRecycleView.LoadMoreListener {
	final DynamicFragment fragment;

	DynamicLoadMoreListener(DynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		// With no data yet, it passes "0" for the id and the time with flag 0 to fetch from the
		// start; otherwise it passes the last entry's values with flag 1.
		if (fragment.adapter.getDataCount() == 0)
			fragment.loadData(fragment.prodCode, "0", "0", 0);
		else {
			DynamicEntity item = fragment.adapter.getLastDataItem();
			if (item != null)
				fragment.loadData(fragment.prodCode, String.valueOf(item.dynamicId), String.valueOf(item.publishTime), 1);
		}
	}
}
