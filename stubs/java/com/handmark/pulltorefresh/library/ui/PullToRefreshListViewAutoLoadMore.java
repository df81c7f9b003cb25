package com.handmark.pulltorefresh.library.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListViewAutoLoadMoreBase;

/**
 * Stands in for the pull-to-refresh library's list view as layouts name it
 * (com.handmark.pulltorefresh.library.ui): see PullToRefreshListViewAutoLoadMoreBase.
 */
public class PullToRefreshListViewAutoLoadMore extends PullToRefreshListViewAutoLoadMoreBase {

	public PullToRefreshListViewAutoLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
