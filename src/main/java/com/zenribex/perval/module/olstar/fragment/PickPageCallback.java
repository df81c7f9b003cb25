/*
 * Callback pair: a refresh request, and a change to a min and max range given as shorts.
 */
package com.zenribex.perval.module.olstar.fragment;

public interface PickPageCallback {
	public void onRefresh();

	public void onRangeChanged(short min, short max);
}
