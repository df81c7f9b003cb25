package com.zenribex.perval.module.olstar.trade.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.zenribex.perval.module.olstar.entity.ContractQuote;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.widgets.chart.data.IndexedWidgetItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The contract tab's minute chart: the card's price through the session, a point a minute (the
 * minute line's "data": [{"time": "0930", "price": 12.3}, …]), over the previous close (dashed),
 * with the highest and lowest price at the side; red while the price is at or above the previous
 * close, else green. The live quote (updateQuote) moves its last point on.
 */
public class ChartView extends View {

	/** Minutes the x axis holds at least: the four hours the minute line asks for. */
	private static final int SESSION_MINUTES = 240;

	/** True once the minute line's points are in. */
	public boolean dataLoaded;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<IndexedWidgetItem> points = new ArrayList<IndexedWidgetItem>();
	/** The time of the last point. */
	private String lastTime;
	private double preClose;

	public ChartView(Context context) {
		super(context);
		paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setChartBgColor(int color) {
		setBackgroundColor(color);
	}

	/**
	 * Shows the points of a minute line reply (result) over the quote's previous close (without a
	 * quote, over the first point).
	 */
	public void applyQuote(ContractQuote quote, String result) {
		List<IndexedWidgetItem> loaded = new ArrayList<IndexedWidgetItem>();
		String time = null;
		try {
			JSONObject root = new JSONObject(result);
			if (JsonUtil.hasKey(root, "data")) {
				JSONArray array = root.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					loaded.add(new IndexedWidgetItem(i, item.optDouble("price", 0)));
					time = item.optString("time", null);
				}
			}
		} catch (Exception e) {
			loaded.clear();
		}
		Collections.sort(loaded, new ItemValueComparator(this));
		synchronized (points) {
			points.clear();
			points.addAll(loaded);
			lastTime = time;
			preClose = quote != null && quote.pre_close > 0 ? quote.pre_close : loaded.isEmpty() ? 0 : loaded.get(0).value;
			dataLoaded = !points.isEmpty();
		}
		invalidate();
	}

	/**
	 * The live quote: its price moves the last point when it is of the same time, else it is the
	 * next point. May run off the UI thread.
	 */
	public void updateQuote(ContractQuote quote) {
		if (quote == null) {
			return;
		}
		synchronized (points) {
			if (points.isEmpty()) {
				return;
			}
			IndexedWidgetItem last = points.get(points.size() - 1);
			if (!TextUtils.isEmpty(quote.time) && !quote.time.equals(lastTime)) {
				points.add(new IndexedWidgetItem(last.index + 1, quote.last));
				lastTime = quote.time;
			} else {
				points.set(points.size() - 1, new IndexedWidgetItem(last.index, quote.last));
			}
		}
		handler.post(new PostInvalidateTask(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setPathEffect(null);
		paint.setColor(0xffdddddd);
		for (int i = 0; i <= 4; i++) {
			float y = (height - 1) * i / 4f;
			canvas.drawLine(0, y, width, y, paint);
		}
		List<IndexedWidgetItem> shown;
		double base;
		synchronized (points) {
			shown = new ArrayList<IndexedWidgetItem>(points);
			base = preClose;
		}
		if (shown.isEmpty()) {
			return;
		}
		double max = base;
		double min = base;
		for (IndexedWidgetItem point : shown) {
			max = Math.max(max, point.value);
			min = Math.min(min, point.value);
		}
		if (max <= min) {
			max = min + 1;
		}
		float step = width / (float) Math.max(SESSION_MINUTES, shown.get(shown.size() - 1).index + 1);
		paint.setColor(Color.GRAY);
		paint.setPathEffect(new DashPathEffect(new float[]{6, 4}, 0));
		float baseY = y(base, max, min, height);
		canvas.drawLine(0, baseY, width, baseY, paint);
		paint.setPathEffect(null);
		paint.setStrokeWidth(2);
		paint.setColor(shown.get(shown.size() - 1).value >= base ? 0xffe53935 : 0xff2e9e4f);
		for (int i = 1; i < shown.size(); i++) {
			IndexedWidgetItem from = shown.get(i - 1);
			IndexedWidgetItem to = shown.get(i);
			canvas.drawLine(step * from.index, y(from.value, max, min, height), step * to.index, y(to.value, max, min, height), paint);
		}
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
		canvas.drawText(String.format("%.2f", max), 2, paint.getTextSize(), paint);
		canvas.drawText(String.format("%.2f", min), 2, height - 2, paint);
	}

	private static float y(double value, double max, double min, int height) {
		return (float) ((max - value) / (max - min) * (height - 2) + 1);
	}
}
