/*
 * Reloads the card list from the first page on pull-to-refresh.
 */
package com.zenribex.perval.module.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OlstarNewCardRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final OlstarNewCardListActivity activity;

	OlstarNewCardRefreshListener(OlstarNewCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// String cursors of "0" and mode 0 mean a fresh load. Load-more sends the last card's
		// rationId and createTime with mode 1.
		activity.loadCards("0", "0", 0);
	}
}
