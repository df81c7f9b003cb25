/*
 * Requests the next page of announcements, using the adapter's last loaded item as the cursor.
 */
package com.zenribex.perval.module.olstar.fragment;

import com.zenribex.perval.module.olstar.entity.AnnounceItem;
import com.zenribex.perval.widgets.LoadMoreRecycleView;

class AnnounceLoadMoreListener implements LoadMoreRecycleView.LoadMoreListener {
	final AnnounceFragment2 fragment;

	AnnounceLoadMoreListener(AnnounceFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		// With an empty adapter it passes "0" ids, flag 0 and time "0", the same call
		// AnnounceRefreshTask makes; otherwise it passes the last item's id and createTime with
		// flag 1.
		if (fragment.adapter.getDataCount() == 0)
			fragment.loadNewsList(fragment.getUserIdText(),fragment.prodCode, "0", 0, "0");
		else {
			AnnounceItem item = fragment.adapter.getLastDataItem();
			if (item != null)
				fragment.loadNewsList(fragment.getUserIdText(),fragment.prodCode, String.valueOf(item.id), 1, item.createTime);
		}
	}
}
