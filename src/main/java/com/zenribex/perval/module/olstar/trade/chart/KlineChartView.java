package com.zenribex.perval.module.olstar.trade.chart;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.widgets.chart.data.KlineChartData;

/**
 * The contract tab's K-line: the card's K-line chart (KlineChart) for the product that the home
 * screen's contract page shows (HomeActivity.currentProductCode). showChart fetches the bars of a
 * period once; a finger on the chart selects a bar (onSelected), and reaching the oldest bar asks
 * the host for more data.
 */
public class KlineChartView extends KlineChart {

	public interface OnKlineRequestListener {
		void onRequestMoreData();

		void onChartVisibleChanged(boolean visible);
	}

	public interface OnKlineChartDataListener {
		/** The chart shows its latest bar, data (null: none): its bars are in, or the finger left. */
		void onReady(KlineChartData data);

		/** The finger is on data. */
		void onSelected(KlineChartData data);
	}

	private OnKlineRequestListener requestListener;
	private OnKlineChartDataListener dataListener;
	/** The period shown (KlineReqEnum.minute() as text), null until a fetch or after reload. */
	private String shownPeriod;
	private boolean touching;

	public KlineChartView(Context context) {
		super(context);
		setKlineChartDataListener(new KlineDataCallback() {
			@Override
			public void onKlineData(boolean show, KlineChartData data) {
				if (dataListener == null) {
					return;
				}
				if (!touching) {
					dataListener.onReady(data);
				} else if (show) {
					dataListener.onSelected(data);
					if (data.getOrder() == 0 && requestListener != null) {
						requestListener.onRequestMoreData();
					}
				}
			}
		});
	}

	public void setChartBgColor(int color) {
		setBackgroundColor(color);
	}

	public void setKlineRequestListener(OnKlineRequestListener listener) {
		requestListener = listener;
	}

	public void setKlineChartDataListener(OnKlineChartDataListener listener) {
		dataListener = listener;
	}

	/**
	 * Shows (show true) the bars of period (a KlineReqEnum.minute() value as text), fetched when
	 * the period isn't the one shown; show false hides the chart.
	 */
	public void showChart(boolean show, String period) {
		if (show != (getVisibility() == View.VISIBLE)) {
			setVisibility(show ? View.VISIBLE : View.GONE);
			if (requestListener != null) {
				requestListener.onChartVisibleChanged(show);
			}
		}
		if (!show || TextUtils.equals(period, shownPeriod)) {
			return;
		}
		String prodCode = getContext() instanceof HomeActivity ? ((HomeActivity) getContext()).currentProductCode : null;
		if (!TextUtils.isEmpty(prodCode)) {
			shownPeriod = period;
			loadKlineData(PervalHttpSocket.KlineReqEnum.getKlineReqEnumByMinute(Integer.parseInt(period)), prodCode, "0");
		}
	}

	/**
	 * The next showChart fetches its bars again.
	 */
	public void reload() {
		shownPeriod = null;
	}

	/**
	 * A bar's date key as the data row shows it: a day "20240102" as "2024-01-02".
	 */
	public String formatTime(String date) {
		return formatKlineDate(date);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touching = event.getActionMasked() == MotionEvent.ACTION_MOVE;
		try {
			return super.onTouchEvent(event);
		} finally {
			touching = false;
		}
	}
}
