package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.ui.CustomScrollView;

/**
 * Stands in for the pull-to-refresh library's scroll view as layouts name it
 * (com.handmark.pulltorefresh, not served): a CustomScrollView under the refresh header, refreshed
 * by a pull down from its top (see PullToRefreshBase). The layout's children go into the scroll
 * view.
 */
public class PullToRefreshCustomScrollView extends PullToRefreshBase<CustomScrollView> {

	public PullToRefreshCustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected CustomScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new CustomScrollView(context, null);
	}

	@Override
	protected boolean isReadyForPull() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child == getRefreshableView() || getRefreshableView() == null || getChildCount() < 2) {
			super.addView(child, index, params);
		} else {
			getRefreshableView().addView(child, index, params);
		}
	}
}
