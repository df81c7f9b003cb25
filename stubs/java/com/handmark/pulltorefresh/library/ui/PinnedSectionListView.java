package com.handmark.pulltorefresh.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stands in for the pull-to-refresh library's pinned-section list
 * (com.handmark.pulltorefresh.library.ui), under the names its callers use: a ListView whose
 * adapter (b) says which view types are section headers; the header of the section at the top
 * stays drawn at the list's top while its rows scroll under it, pushed up by the next header.
 */
public class PinnedSectionListView extends ListView {

	/** The adapter's part: a(viewType) is true for a section header's type. */
	public interface b {
		boolean a(int viewType);
	}

	private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0x55000000, 0x00000000 });
	private boolean shadowVisible = true;
	private View pinnedView;
	private int pinnedType = -1;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		int first = getFirstVisiblePosition();
		if (adapter == null || getChildCount() == 0 || !(unwrap(adapter) instanceof b)) {
			return;
		}
		b sections = (b) unwrap(adapter);
		int section = -1;
		for (int i = first; i >= 0; i--) {
			if (isSection(adapter, sections, i)) {
				section = i;
				break;
			}
		}
		// nothing to pin above the first section, nor while the section's own row shows in full
		if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
			return;
		}
		int type = adapter.getItemViewType(section);
		pinnedView = adapter.getView(section, type == pinnedType ? pinnedView : null, this);
		pinnedType = type;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
		int top = 0;
		for (int i = 1; i < getChildCount(); i++) {
			if (isSection(adapter, sections, first + i)) {
				top = Math.min(0, getChildAt(i).getTop() - pinnedView.getHeight());
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		pinnedView.draw(canvas);
		if (shadowVisible) {
			int shadowHeight = (int) (6 * getResources().getDisplayMetrics().density);
			shadow.setBounds(0, pinnedView.getHeight(), width, pinnedView.getHeight() + shadowHeight);
			shadow.draw(canvas);
		}
		canvas.restore();
	}

	private boolean isSection(ListAdapter adapter, b sections, int position) {
		return position < adapter.getCount() && adapter.getItemViewType(position) >= 0
				&& sections.a(adapter.getItemViewType(position));
	}

	private static ListAdapter unwrap(ListAdapter adapter) {
		return adapter instanceof android.widget.HeaderViewListAdapter
				? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
