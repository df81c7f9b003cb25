package com.zenribex.perval.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose scrolling can be turned off (a list inside a scrolling
 * page then shows all its rows and leaves the scrolling to the page).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

	private boolean scrollEnabled = true;

	public CustomLinearLayoutManager(Context context) {
		super(context);
	}

	public void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	@Override
	public boolean canScrollVertically() {
		return scrollEnabled && super.canScrollVertically();
	}
}
