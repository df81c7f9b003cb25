package com.zenribex.perval.module.home;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;
import com.zenribex.perval.module.home.model.NewsEntity;

/**
 * 加载更多
 */
class MoreNewsLoadMoreListener implements PullToRefreshListViewAutoLoadMoreBase.a_2 {

	final MoreHomeNewsActivity activity;

	MoreNewsLoadMoreListener(MoreHomeNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// A missing adapter, no rows or a null last item loads nothing. Otherwise the last item's
		// createTime and id are the cursor.
		if (activity.newsAdapter != null && activity.newsAdapter.getCount() > 0) {
			NewsEntity entity = activity.newsAdapter
					.getItemAt(activity.newsAdapter.getCount() - 1);
			if (entity != null) {
				activity.loadNews(entity.createTime, entity.id, 1, activity.categoryId);
			}
		}
	}

}
