package com.zenribex.perval.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that lays out all the rows of an adapter as its children, for a short list inside
 * a row of another list.
 */
public class CustomSimpleLinearlayout extends LinearLayout {

	public CustomSimpleLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the children with the adapter's rows, in order.
	 */
	public void setAdapter(ListAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
