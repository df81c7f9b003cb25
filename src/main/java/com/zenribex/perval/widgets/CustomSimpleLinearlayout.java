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

	private int maxChildCount = Integer.MAX_VALUE;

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

	/**
	 * At most count rows are laid out by setAdapterWithWeight.
	 */
	public void setMaxChildCount(int count) {
		maxChildCount = count;
	}

	/**
	 * Replaces the children with the adapter's rows, in order, each an equal share of the width.
	 */
	public void setAdapterWithWeight(ListAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount() && i < maxChildCount; i++) {
			addView(adapter.getView(i, null, this), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
