/*
 * Stand-in for SwipeBackLayout of the SwipeBackLayout library (renamed com.lorvario.swipback
 * here), which no registry serves: the members this app calls.
 */
package com.lorvario.swipback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the activity's content: a drag that starts at the left edge moves the
 * content to the right, and a release past a third of the width (or a fling to the right) slides
 * it off and finishes the activity; otherwise it slides back. The part left of the content is
 * dimmed, less as it goes.
 */
public class SwipeBackLayout extends FrameLayout {

	private static final float FINISH_FRACTION = 0.3f;
	private static final int SCRIM_ALPHA = 0x99;

	private final ViewDragHelper dragHelper;
	private final float minFlingVelocity;
	private Activity activity;
	private View content;
	private int contentLeft;
	private boolean finishWhenSettled;

	/** Runs the helper's settle step once a frame; it needs no draw pass. */
	private final Runnable settle = new Runnable() {
		@Override
		public void run() {
			if (dragHelper.continueSettling(false)) {
				ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
			}
		}
	};

	public SwipeBackLayout(Context context) {
		super(context);
		dragHelper = ViewDragHelper.create(this, new DragCallback());
		dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
		minFlingVelocity = 400 * getResources().getDisplayMetrics().density;
		// a finish asked for before the layout is attached (in onCreate) still finishes
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
	}

	/**
	 * Puts the window's view tree (the decor view's child) into this layout, and this layout into
	 * the decor view. The tree takes the theme's window background, which the window gave up.
	 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		if (decorChild.getBackground() == null) {
			TypedArray a = activity.getTheme().obtainStyledAttributes(
					new int[] { android.R.attr.windowBackground });
			decorChild.setBackgroundResource(a.getResourceId(0, 0));
			a.recycle();
		}
		decor.removeView(decorChild);
		addView(decorChild);
		content = decorChild;
		decor.addView(this);
	}

	/** Slides the content off to the right, then finishes the activity. */
	public void scrollToFinish() {
		finishWhenSettled = true;
		if (content != null && dragHelper.smoothSlideViewTo(content, getWidth(), 0)) {
			ViewCompat.postOnAnimation(this, settle);
		} else {
			finishActivity();
		}
	}

	private void finishActivity() {
		finishWhenSettled = false;
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return content != null && dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (content == null) {
			return super.onTouchEvent(event);
		}
		dragHelper.processTouchEvent(event);
		return true;
	}

	/** A layout pass keeps the content where the drag left it. */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (content != null && contentLeft != 0) {
			content.offsetLeftAndRight(contentLeft - content.getLeft());
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (child == content && contentLeft > 0 && getWidth() > 0) {
			int alpha = (int) (SCRIM_ALPHA * (1f - (float) contentLeft / getWidth()));
			canvas.save();
			canvas.clipRect(0, 0, contentLeft, getHeight());
			canvas.drawColor(alpha << 24);
			canvas.restore();
		}
		return result;
	}

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
		}

		@Override
		public void onViewCaptured(View capturedChild, int activePointerId) {
			if (activity != null) {
				SwipeBackUtil.prepareFinish(activity);
			}
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return child == content ? getWidth() : 0;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return Math.max(0, Math.min(left, getWidth()));
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			return child.getTop();
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			contentLeft = left;
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int width = getWidth();
			boolean out = xvel > minFlingVelocity
					|| (xvel >= 0 && releasedChild.getLeft() > width * FINISH_FRACTION);
			finishWhenSettled = out;
			dragHelper.settleCapturedViewAt(out ? width : 0, 0);
			ViewCompat.postOnAnimation(SwipeBackLayout.this, settle);
		}

		@Override
		public void onViewDragStateChanged(int state) {
			if (state == ViewDragHelper.STATE_IDLE && finishWhenSettled) {
				finishActivity();
			}
		}
	}
}
