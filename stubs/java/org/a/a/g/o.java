/*
 * Unlike the library's PiePlot, only whether a label generator is set matters here, since a label
 * is always the slice's bare key. Section colours are never assigned automatically, and label
 * links, label backgrounds and the legend label generator are stored but never drawn.
 */
package org.a.a.g;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.a.b.b.h;
import org.a.c.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AFreeChart's PiePlot (scrambled as org.a.a.g.o), which isn't served: draws the
 * dataset as a pie, a slice a key in its section colour, inside the insets; labels only while a
 * label generator is set.
 */
public class o {

	private h dataset;
	private final Map<Comparable, b> sectionPaints = new HashMap<Comparable, b>();
	private org.a.c.a.d labelFont;
	private boolean circular = true;
	private double labelGap;
	private Object labelGenerator = new Object();
	private Object legendLabelGenerator;
	private b labelBackgroundPaint;
	private b backgroundPaint;
	private b outlinePaint;
	private b labelPaint;
	private boolean labelLinksVisible = true;
	private org.a.d.h insets = new org.a.d.h(0, 0, 0, 0);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public o(h dataset) {
		this.dataset = dataset;
	}

	/** setDataset */
	public void a(h dataset) {
		this.dataset = dataset;
	}

	/** setSectionPaint */
	public void a(Comparable key, b paint) {
		sectionPaints.put(key, paint);
	}

	/** setLabelFont */
	public void a(org.a.c.a.d font) {
		labelFont = font;
	}

	/** setCircular */
	public void a(boolean circular) {
		this.circular = circular;
	}

	/** setLabelGap (a share of the plot's width) */
	public void a(double gap) {
		labelGap = gap;
	}

	/** setBackgroundPaint */
	public void a(b paint) {
		backgroundPaint = paint;
	}

	/** setInsets */
	public void a(org.a.d.h insets) {
		this.insets = insets;
	}

	/** setOutlinePaint */
	public void b(b paint) {
		outlinePaint = paint;
	}

	/** setLabelLinksVisible */
	public void b(boolean visible) {
		labelLinksVisible = visible;
	}

	/** setLabelGenerator: null draws no labels */
	public void c(Object generator) {
		labelGenerator = generator;
	}

	/** setLegendLabelGenerator */
	public void d(Object generator) {
		legendLabelGenerator = generator;
	}

	/** setLabelBackgroundPaint */
	public void e(b paint) {
		labelBackgroundPaint = paint;
	}

	/** setLabelPaint */
	public void f(b paint) {
		labelPaint = paint;
	}

	/** Draws the pie into area. */
	public void draw(Canvas canvas, Rect area) {
		RectF box = new RectF((float) (area.left + insets.left), (float) (area.top + insets.top),
				(float) (area.right - insets.right), (float) (area.bottom - insets.bottom));
		if (backgroundPaint != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(backgroundPaint.a());
			canvas.drawRect(box, paint);
		}
		if (circular) {
			float size = Math.min(box.width(), box.height());
			box = new RectF(box.centerX() - size / 2, box.centerY() - size / 2, box.centerX() + size / 2, box.centerY() + size / 2);
		}
		double total = 0;
		for (int i = 0; dataset != null && i < dataset.getItemCount(); i++) {
			total += Math.max(0, dataset.getValue(i));
		}
		if (total <= 0) {
			return;
		}
		float start = -90;
		for (int i = 0; i < dataset.getItemCount(); i++) {
			float sweep = (float) (Math.max(0, dataset.getValue(i)) / total * 360);
			b section = sectionPaints.get(dataset.getKey(i));
			paint.setStyle(Paint.Style.FILL);
			// A key with no section paint is drawn grey here, whereas the library's PiePlot can
			// pick a colour for it automatically.
			paint.setColor(section == null ? 0xff888888 : section.a());
			canvas.drawArc(box, start, sweep, true, paint);
			if (outlinePaint != null) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(outlinePaint.a());
				canvas.drawArc(box, start, sweep, true, paint);
			}
			if (labelGenerator != null) {
				double middle = Math.toRadians(start + sweep / 2);
				float radius = box.width() / 2 * (float) (1 + labelGap);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(labelPaint == null ? 0xff000000 : labelPaint.a());
				paint.setTextSize(labelFont == null ? 20 : labelFont.a());
				canvas.drawText(String.valueOf(dataset.getKey(i)), box.centerX() + radius * (float) Math.cos(middle),
						box.centerY() + radius * (float) Math.sin(middle), paint);
			}
			start += sweep;
		}
	}
}
