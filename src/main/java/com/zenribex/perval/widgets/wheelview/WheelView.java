package com.zenribex.perval.widgets.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the current one in the middle, in dark text between two lines, its
 * neighbours above and below in grey, the label after the current one. Dragging it up or down
 * turns it item by item (a cyclic wheel goes on from its last item to its first); each change is
 * told to the changing listeners.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;
	private float lastY;
	private float dragged;
	private boolean cyclic;
	private String label;
	/** Room (px) between an item's text and the label. */
	public int itemPadding;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		textPaint.setTextSize(16 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xff3a8ee6);
		linePaint.setStrokeWidth(density);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes index the current item (kept inside the items); the listeners hear of a change. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				dragged = 0;
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				dragged += lastY - event.getY();
				lastY = event.getY();
				int steps = (int) (dragged / itemHeight);
				if (steps != 0) {
					dragged -= steps * itemHeight;
					setCurrentItem(currentItem + steps);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (adapter == null) {
			return;
		}
		float baseline = (textPaint.descent() + textPaint.ascent()) / 2f;
		for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
			int index = currentItem + offset;
			int count = adapter.getCount();
			String text = adapter.getItem(cyclic && count > 0 ? (index % count + count) % count : index);
			if (text != null) {
				textPaint.setColor(offset == 0 ? 0xff222222 : 0xff999999);
				canvas.drawText(text, x, centerY + offset * itemHeight - baseline, textPaint);
			}
		}
		if (label != null) {
			textPaint.setColor(0xff222222);
			float textWidth = textPaint.measureText(adapter.getItem(currentItem) == null ? "" : adapter.getItem(currentItem));
			textPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, x + textWidth / 2f + itemPadding / 4f, centerY - baseline, textPaint);
			textPaint.setTextAlign(Paint.Align.CENTER);
		}
	}
}
