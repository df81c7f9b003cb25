package com.handmark.pulltorefresh.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stands in for the pull-to-refresh library's scroll view (com.handmark.pulltorefresh, not served):
 * the ScrollView that PullToRefreshCustomScrollView pulls.
 */
public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
