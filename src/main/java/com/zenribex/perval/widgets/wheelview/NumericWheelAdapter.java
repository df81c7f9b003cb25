package com.zenribex.perval.widgets.wheelview;

/**
 * The whole numbers from min to max, in order, as a wheel's items.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getCount() {
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < getCount() ? String.valueOf(min + index) : null;
	}

	@Override
	public int getLength() {
		return Math.max(String.valueOf(max).length(), String.valueOf(min).length());
	}
}
