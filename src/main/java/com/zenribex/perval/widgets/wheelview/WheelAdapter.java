package com.zenribex.perval.widgets.wheelview;

/**
 * The items of a WheelView.
 */
public interface WheelAdapter {

	int getCount();

	/** The text of the item at index, null outside the items. */
	String getItem(int index);

	/** The longest item's length, in characters. */
	int getLength();
}
