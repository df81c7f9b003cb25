package com.zenribex.perval.module.olstar.presale;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.olstar.presale.model.PreSaleOrder;
import com.zenribex.perval.module.olstar.presale.model.PreSaleProduct;

/**
 * Loads the next page when the end of a presale list shows: the page after the last row shown
 * (its id and create time, direction 1). Serves the presale list and the user's presale records.
 */
class PresaleFootLoadTask implements PullToRefreshListViewAutoLoadMoreBase.a_2 {

	final PresaleListActivity listActivity;

	final MyPresaleListActivity recordActivity;

	PresaleFootLoadTask(PresaleListActivity activity) {
		this.listActivity = activity;
		this.recordActivity = null;
	}

	PresaleFootLoadTask(MyPresaleListActivity activity) {
		this.listActivity = null;
		this.recordActivity = activity;
	}

	@Override
	public void a() {
		if (listActivity != null) {
			int count = listActivity.adapter.getCount();
			if (count > 0) {
				PreSaleProduct last = listActivity.adapter.getItemAt(count - 1);
				listActivity.loadPresales(last.presaleId, last.createTime, 1);
			}
		} else {
			int count = recordActivity.presaleAdapter.getCount();
			if (count > 0) {
				PreSaleOrder last = recordActivity.presaleAdapter.getItemAt(count - 1);
				recordActivity.startLoad(last.id, last.createTime, 1);
			}
		}
	}
}
