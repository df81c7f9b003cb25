/*
 * Shows up to sixty bars of a card's price history as candles with three moving averages and
 * volume, fetched in the background and rescaled on every draw. loadKlineData starts a
 * KlineLoadTask, whose parseBars result goes to showBars, which trims, stores and reports the bars
 * for onDraw to read. The bars list and the selected index are the shared state. onTouchEvent sets
 * selected from the finger, and both onDraw and getMidStockDayData read it, so each change is
 * followed by invalidate and reportBar.
 */
package com.zenribex.perval.module.olstar.trade.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.widgets.chart.data.KlineChartData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The card's K-line: a candle a bar (red up, green down) with the 5, 10 and 20 bar averages above
 * and the volume below, over gridCount grid lines. loadKlineData fetches the bars of a period from
 * the quote server; a finger on the chart picks the bar under it (the data callback shows it), and
 * lifting it goes back to the latest bar.
 */
public class KlineChart extends View {

	/** Bars fetched and shown at most. */
	private static final int BAR_COUNT = 60;

	/**
	 * Told when a fetch starts and ends, by the load task's onPreExecute and onPostExecute.
	 */
	public interface ChartProgressCallback {
		void showProgress();

		void hideProgress();
	}

	public interface KlineDataCallback {
		/**
		 * show false: there is no bar to show.
		 */
		void onKlineData(boolean show, KlineChartData data);
	}

	/**
	 * Redraws the chart once new bars are in (ChartRefreshTaskAlt).
	 */
	class KlineChartRefreshHandler extends Handler {
		final KlineChart chart;

		KlineChartRefreshHandler(KlineChart chart) {
			// Bound to the main looper, so the refresh tasks posted to it run on the UI thread
			// whichever thread posts them.
			super(Looper.getMainLooper());
			this.chart = chart;
		}
	}

	/**
	 * The price area gets gridCount + 1 lines, so 4 gives the top line, the bottom line and three
	 * between them.
	 */
	public int gridCount = 4;
	SessionTimer sessionTimer = new SessionTimer();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final KlineChartRefreshHandler refreshHandler = new KlineChartRefreshHandler(this);
	private List<KlineChartData> bars = new ArrayList<KlineChartData>();
	private ChartProgressCallback progressCallback;
	private KlineDataCallback dataCallback;
	private KlineLoadTask loadTask;
	/**
	 * Index into bars of the bar under the finger. It is -1 while no finger is on the chart, which
	 * makes the latest bar the one reported.
	 */
	private int selected = -1;

	public KlineChart(Context context) {
		super(context);
		paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setKlineRequestListener(ChartProgressCallback callback) {
		progressCallback = callback;
	}

	public void setKlineChartDataListener(KlineDataCallback callback) {
		dataCallback = callback;
	}

	/**
	 * Fetches the bars of period type for prodCode (direction day, "0" for the latest) and shows
	 * them; a load still running is dropped.
	 */
	public void loadKlineData(PervalHttpSocket.KlineReqEnum type, String prodCode, String day) {
		// The older task is cancelled before the new one replaces it in loadTask.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new KlineLoadTask(type, prodCode, day);
		loadTask.executeParallel();
	}

	/**
	 * The bar the data row shows: the one under the finger, else the latest; null with no bars.
	 */
	public KlineChartData getMidStockDayData() {
		if (bars.isEmpty()) {
			return null;
		}
		return selected >= 0 && selected < bars.size() ? bars.get(selected) : bars.get(bars.size() - 1);
	}

	/**
	 * A day or week key, "20240102", as "2024-01-02"; other text as it is.
	 */
	public String formatKlineDate(String date) {
		// Only a key of exactly eight digits is split; a longer minute key or a date with
		// separators comes back unchanged.
		if (date != null && date.length() == 8 && TextUtils.isDigitsOnly(date)) {
			return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
		}
		return date;
	}

	/**
	 * The bars of a reply {"data": [{date, open, high, low, close, pre_close, volume}, …]}, oldest
	 * first, with their averages; none for a reply without data.
	 */
	static List<KlineChartData> parseBars(String json) throws Exception {
		List<KlineChartData> result = new ArrayList<KlineChartData>();
		if (TextUtils.isEmpty(json)) {
			return result;
		}
		JSONObject root = new JSONObject(json);
		if (!JsonUtil.hasKey(root, "data")) {
			return result;
		}
		JSONArray array = root.getJSONArray("data");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		// Closes are gathered first because each bar's fallback previous close and its averages
		// read the closes of earlier bars.
		double[] closes = new double[items.size()];
		for (int i = 0; i < items.size(); i++) {
			closes[i] = items.get(i).optDouble("close", 0);
		}
		for (int i = 0; i < items.size(); i++) {
			JSONObject item = items.get(i);
			// The reply's own pre_close is used when present. Without it the previous bar's close
			// is used, and the first bar gets 0.
			double preClose = item.has("pre_close") ? item.optDouble("pre_close", 0) : i > 0 ? closes[i - 1] : 0;
			// Order i and the averages follow the reply's order, since showBars sorts only
			// afterwards. Missing numeric fields read as 0.
			result.add(new KlineChartData(i, item.optLong("date"), item.optDouble("open", 0), item.optDouble("high", 0),
					item.optDouble("low", 0), closes[i], preClose, item.optLong("volume"), average(closes, i, 5),
					average(closes, i, 10), average(closes, i, 20)));
		}
		return result;
	}

	/** The average of the n closes up to index, or 0 while there are fewer. */
	private static double average(double[] closes, int index, int n) {
		// For n = 5, index 3 has only four closes and gives 0, while index 4 averages closes 0 to
		// 4. drawAverage skips the zeros, so each line starts at its first full average.
		if (index + 1 < n) {
			return 0;
		}
		double sum = 0;
		for (int i = index - n + 1; i <= index; i++) {
			sum += closes[i];
		}
		return sum / n;
	}

	private void showBars(List<KlineChartData> loaded) {
		Collections.sort(loaded, new AltItemOrderComparator(this));
		// Keeps the newest BAR_COUNT after sorting: 75 bars give subList(15, 75), copied into a
		// new list. A list of 60 or fewer is kept as it is.
		bars = loaded.size() > BAR_COUNT ? new ArrayList<KlineChartData>(loaded.subList(loaded.size() - BAR_COUNT, loaded.size())) : loaded;
		// A new set of bars drops the selection, because the old index may now point at a
		// different bar.
		selected = -1;
		refreshHandler.post(new ChartRefreshTaskAlt(refreshHandler));
		invalidate();
		reportBar();
	}

	private void reportBar() {
		if (dataCallback != null) {
			KlineChartData bar = getMidStockDayData();
			// With no bars the callback gets show false and a null bar.
			dataCallback.onKlineData(bar != null, bar);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!bars.isEmpty() && getWidth() > 0) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					// Columns are BAR_COUNT wide whatever the number of bars. Width 600 gives 10
					// px each, so x 123 picks 12, clamped to the last bar when fewer are loaded.
					int index = (int) (event.getX() / (getWidth() / (float) BAR_COUNT));
					selected = Math.max(0, Math.min(bars.size() - 1, index));
					// Keeps a scrolling parent from taking the gesture while the finger moves
					// across the bars.
					getParent().requestDisallowInterceptTouchEvent(true);
					invalidate();
					reportBar();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Only a selection made by a move is cleared and reported; a tap with no move
					// changes nothing.
					if (selected >= 0) {
						selected = -1;
						invalidate();
						reportBar();
					}
					break;
			}
		}
		// Returning true while bars are loaded keeps the view getting the gesture's MOVE and UP
		// events after it receives DOWN.
		return super.onTouchEvent(event) || isClickable() || !bars.isEmpty();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// The top three quarters hold the candles. The rest, below a gap of one text line, holds
		// the volume bars.
		float priceBottom = height * 0.75f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(0xffdddddd);
		for (int i = 0; i <= gridCount; i++) {
			float y = priceBottom * i / gridCount;
			canvas.drawLine(0, y, width, y, paint);
		}
		canvas.drawLine(0, height - 1, width, height - 1, paint);
		if (bars.isEmpty()) {
			return;
		}
		double max = Double.MIN_VALUE;
		double min = Double.MAX_VALUE;
		// Starting at 1 keeps the volume division defined when every bar has volume 0.
		long maxVolume = 1;
		for (KlineChartData bar : bars) {
			max = Math.max(max, bar.getHigh());
			min = Math.min(min, bar.getLow());
			maxVolume = Math.max(maxVolume, bar.getVolume());
		}
		// A flat set of bars would divide by zero in y. Widening the range to min + 1 draws bars
		// that all sit at 5 on a 5 to 6 scale.
		if (max <= min) {
			max = min + 1;
		}
		// The width is split into BAR_COUNT columns even when there are fewer bars, so 30 bars
		// fill the left half.
		float step = width / (float) BAR_COUNT;
		float volumeTop = priceBottom + paint.getTextSize();
		for (int i = 0; i < bars.size(); i++) {
			KlineChartData bar = bars.get(i);
			float center = step * i + step / 2;
			boolean up = bar.getClose() >= bar.getOpen();
			paint.setColor(up ? 0xffe53935 : 0xff2e9e4f);
			canvas.drawLine(center, y(bar.getHigh(), max, min, priceBottom), center, y(bar.getLow(), max, min, priceBottom), paint);
			float top = y(Math.max(bar.getOpen(), bar.getClose()), max, min, priceBottom);
			// The body is at least one pixel tall, so a bar whose open equals its close still
			// shows a line.
			float bottom = Math.max(top + 1, y(Math.min(bar.getOpen(), bar.getClose()), max, min, priceBottom));
			// Rising bars are hollow and falling bars are filled. The style goes back to STROKE
			// after the volume bar, ready for the next wick.
			paint.setStyle(up ? Paint.Style.STROKE : Paint.Style.FILL);
			canvas.drawRect(center - step * 0.35f, top, center + step * 0.35f, bottom, paint);
			paint.setStyle(Paint.Style.FILL);
			float volumeHeight = (height - volumeTop) * bar.getVolume() / maxVolume;
			canvas.drawRect(center - step * 0.35f, height - volumeHeight, center + step * 0.35f, height, paint);
			paint.setStyle(Paint.Style.STROKE);
		}
		drawAverage(canvas, 5, 0xffff9800, max, min, priceBottom, step);
		drawAverage(canvas, 10, 0xff2196f3, max, min, priceBottom, step);
		drawAverage(canvas, 20, 0xff9c27b0, max, min, priceBottom, step);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
		canvas.drawText(String.format("%.2f", max), 2, paint.getTextSize(), paint);
		canvas.drawText(String.format("%.2f", min), 2, priceBottom - 2, paint);
		if (selected >= 0) {
			paint.setColor(Color.DKGRAY);
			// Vertical marker through the selected column, at the same center its candle uses.
			float center = step * selected + step / 2;
			canvas.drawLine(center, 0, center, height, paint);
		}
	}

	private void drawAverage(Canvas canvas, int n, int color, double max, double min, float bottom, float step) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		float lastX = -1;
		float lastY = 0;
		for (int i = 0; i < bars.size(); i++) {
			double value = n == 5 ? bars.get(i).getMa5() : n == 10 ? bars.get(i).getMa10() : bars.get(i).getMa20();
			// Zero marks a bar without enough earlier closes, so the line begins at the first real
			// average.
			if (value <= 0) {
				continue;
			}
			float x = step * i + step / 2;
			float y = y(value, max, min, bottom);
			// lastX stays -1 until a first point exists, so no segment is drawn from nowhere.
			if (lastX >= 0) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			lastX = x;
			lastY = y;
		}
	}

	private static float y(double value, double max, double min, float bottom) {
		// Maps max to y 1 and min to bottom - 1. With max 10, min 5 and bottom 302, price 7.5
		// lands at 151.
		return (float) ((max - value) / (max - min) * (bottom - 2) + 1);
	}

	/**
	 * Fetches the bars in the background; the progress callback brackets it.
	 */
	private class KlineLoadTask extends ParallelAsyncTask<Void, Void, List<KlineChartData>> {
		private final PervalHttpSocket.KlineReqEnum type;
		private final String prodCode;
		private final String day;

		KlineLoadTask(PervalHttpSocket.KlineReqEnum type, String prodCode, String day) {
			this.type = type;
			this.prodCode = prodCode;
			this.day = day;
		}

		@Override
		protected void onPreExecute() {
			if (progressCallback != null) {
				progressCallback.showProgress();
			}
		}

		@Override
		protected List<KlineChartData> doInBackground(Void... params) {
			try {
				// Asks the server for BAR_COUNT bars, the same count the chart can show.
				return parseBars(PervalHttpSocket.getInstance().getKlineData(prodCode, type, day, String.valueOf(BAR_COUNT)));
			} catch (Exception e) {
				return new ArrayList<KlineChartData>();
			}
		}

		@Override
		protected void onPostExecute(List<KlineChartData> result) {
			showBars(result);
			// The progress indicator is hidden only after the bars have been handed to showBars.
			if (progressCallback != null) {
				progressCallback.hideProgress();
			}
		}
	}
}
