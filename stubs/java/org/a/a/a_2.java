package org.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.a.a.g.o;
import org.a.c.b;

/**
 * Stand-in for AFreeChart's chart (org.afree.chart.AFreeChart, scrambled as org.a.a.a_2), which
 * isn't served: a background and one plot.
 */
public class a_2 {

	private final o plot;
	private b backgroundPaint;
	private boolean borderVisible = true;
	private final Paint paint = new Paint();

	public a_2(o plot) {
		this.plot = plot;
	}

	/** setBackgroundPaintType */
	public void a(b paint) {
		backgroundPaint = paint;
	}

	/** setBorderVisible */
	public void a(boolean visible) {
		borderVisible = visible;
	}

	/** getPlot */
	public Object d() {
		return plot;
	}

	/** Draws the background, the plot and the border into area. */
	public void draw(Canvas canvas, Rect area) {
		if (backgroundPaint != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(backgroundPaint.a());
			canvas.drawRect(area, paint);
		}
		plot.draw(canvas, area);
		if (borderVisible) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xff000000);
			canvas.drawRect(area, paint);
		}
	}
}
