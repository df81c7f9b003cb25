package com.zenribex.perval.widgets.chart.data;

/**
 * One bar of a K-line: its place in the series, its date key (yyyyMMdd for days and weeks,
 * yyMMddHHmm for minutes), prices, volume, the 5, 10 and 20 bar averages of the close and the
 * change against the previous close in percent.
 */
public class KlineChartData {

	private final int order;
	private final long date;
	private final double open;
	private final double high;
	private final double low;
	private final double close;
	private final double preClose;
	private final long volume;
	private final double ma5;
	private final double ma10;
	private final double ma20;

	public KlineChartData(int order, long date, double open, double high, double low, double close, double preClose,
			long volume, double ma5, double ma10, double ma20) {
		this.order = order;
		this.date = date;
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.preClose = preClose;
		this.volume = volume;
		this.ma5 = ma5;
		this.ma10 = ma10;
		this.ma20 = ma20;
	}

	public int getOrder() {
		return order;
	}

	public long getDate() {
		return date;
	}

	public double getOpen() {
		return open;
	}

	public double getHigh() {
		return high;
	}

	public double getLow() {
		return low;
	}

	public double getClose() {
		return close;
	}

	public double getPreClose() {
		return preClose;
	}

	public long getVolume() {
		return volume;
	}

	public double getMa5() {
		return ma5;
	}

	public double getMa10() {
		return ma10;
	}

	public double getMa20() {
		return ma20;
	}

	/**
	 * (close - preClose) / preClose in percent; 0 without a previous close.
	 */
	public double getChangeRate() {
		return preClose == 0 ? 0 : (close - preClose) * 100 / preClose;
	}
}
