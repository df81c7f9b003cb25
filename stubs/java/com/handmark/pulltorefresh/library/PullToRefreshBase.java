package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for the pull-to-refresh library (com.handmark.pulltorefresh), which can't be had here:
 * a view T under a header row. Pulling T down from its top past a threshold and letting go starts
 * a refresh: the header says so and the OnRefreshListener runs. j() ends a refresh, k() starts one
 * from code.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final FrameLayout headerRow;
	private final TextView headerText;
	private final int threshold;
	private final int touchSlop;
	private OnRefreshListener<T> refreshListener;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerRow = new FrameLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setTextColor(0xff888888);
		headerRow.addView(headerText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context, attrs);
		addHeaderRow(headerRow);
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the view shows its top, so a pull down refreshes.
	 */
	protected abstract boolean isReadyForPull();

	/**
	 * Puts the header row above the view; a list puts it in the list instead.
	 */
	protected void addHeaderRow(View header) {
		addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Ends the refresh: the header folds away.
	 */
	public void j() {
		refreshing = false;
		setHeaderHeight(0, null);
	}

	/**
	 * Starts a refresh: the header shows it and the listener runs.
	 */
	public void k() {
		refreshing = true;
		setHeaderHeight(threshold, "正在刷新...");
		onRefreshStarted();
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	protected void onRefreshStarted() {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!refreshing && ev.getY() - downY > touchSlop && isReadyForPull()) {
					pulling = true;
				}
				break;
			default:
				break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				setHeaderHeight(pulled, pulled >= threshold ? "松开刷新" : "下拉刷新");
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pulling = false;
				if (pulled >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					k();
				} else {
					setHeaderHeight(0, null);
				}
				return true;
			default:
				return true;
		}
	}

	private void setHeaderHeight(int height, String text) {
		headerText.setText(text);
		ViewGroup.LayoutParams params = headerText.getLayoutParams();
		params.height = height;
		headerText.setLayoutParams(params);
	}
}
