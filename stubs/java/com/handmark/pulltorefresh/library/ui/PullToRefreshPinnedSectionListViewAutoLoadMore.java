package com.handmark.pulltorefresh.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Stands in for the pull-to-refresh library's pinned-section list as layouts name it: a
 * PinnedSectionListView pulled down to refresh (see PullToRefreshBase). As in the library, the
 * refresh header is the list's first row, so items start at position 1.
 */
public class PullToRefreshPinnedSectionListViewAutoLoadMore extends PullToRefreshBase<PinnedSectionListView> {

	public PullToRefreshPinnedSectionListViewAutoLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedSectionListView listView = new PinnedSectionListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected void addHeaderRow(View header) {
		getRefreshableView().addHeaderView(header, null, false);
	}

	@Override
	protected boolean isReadyForPull() {
		return !getRefreshableView().canScrollVertically(-1);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
