package com.zenribex.perval.widgets.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of count dots, the current one filled, for pages that are not a ViewPager's own (a pager
 * that goes round tells it its page).
 */
public class CircleIndicator extends View {

	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int current;

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		dotPaint.setColor(0xffcccccc);
		currentPaint.setColor(0xff58c0eb);
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public int getCurrentItem() {
		return current;
	}

	/**
	 * A page past the last one counts round from the first.
	 */
	public void setCurrentItem(int item) {
		current = count == 0 ? 0 : item % count;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = getHeight() / 4f;
		float step = radius * 4;
		float left = (getWidth() - step * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, getHeight() / 2f, radius, i == current ? currentPaint : dotPaint);
		}
	}
}
