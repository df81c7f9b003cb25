package com.zenribex.perval.widgets.chart.data;

/**
 * One point of the minute chart: its minute of the session (index) and the price then (value).
 */
public class IndexedWidgetItem {
	public final int index;
	public final double value;

	public IndexedWidgetItem(int index, double value) {
		this.index = index;
		this.value = value;
	}
}
