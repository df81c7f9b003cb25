package com.zenribex.perval.widgets.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.a.a.a_2;

/**
 * A view that draws a chart over its whole area; a new chart is drawn on the next frame.
 */
public class DemoView extends View {

	private a_2 chart;
	private final Rect area = new Rect();

	public DemoView(Context context) {
		super(context);
	}

	public DemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChart(a_2 chart) {
		this.chart = chart;
		post(new InvalidateTask(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (chart != null) {
			area.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
			chart.draw(canvas, area);
		}
	}
}
