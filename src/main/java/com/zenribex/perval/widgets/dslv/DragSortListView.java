package com.zenribex.perval.widgets.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to another place. Its DragController starts a drag when a
 * row's drag handle is touched; while dragging the row is dimmed; letting go over another row
 * moves it there: the DropListener gets the two item positions.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	private DragController floatViewManager;
	private boolean dragEnabled = true;
	private View draggedRow;
	private int dragFrom = -1;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	/**
	 * The controller that starts and steers the drags.
	 */
	public void setFloatViewManager(DragController manager) {
		floatViewManager = manager;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	/**
	 * Starts dragging the row at list position (headers counted); false when dragging is off or
	 * there is no item there.
	 */
	boolean startDrag(int position) {
		int item = position - getHeaderViewsCount();
		if (!dragEnabled || floatViewManager == null || item < 0 || getAdapter() == null
				|| item >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
			return false;
		}
		dragFrom = item;
		draggedRow = getChildAt(position - getFirstVisiblePosition());
		if (draggedRow != null) {
			draggedRow.setAlpha(0.5f);
		}
		return true;
	}

	boolean isDragging() {
		return dragFrom >= 0;
	}

	/**
	 * Ends the drag at y (in the list's coordinates): the item moves to the row there, the first
	 * row above the list, the last row below it.
	 */
	void stopDrag(int y) {
		if (draggedRow != null) {
			draggedRow.setAlpha(1f);
		}
		int from = dragFrom;
		dragFrom = -1;
		draggedRow = null;
		int items = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
		int to;
		if (getChildCount() > 0 && y < getChildAt(0).getTop()) {
			to = 0;
		} else {
			int position = pointToPosition(getWidth() / 2, y);
			to = position == INVALID_POSITION ? items - 1 : position - getHeaderViewsCount();
		}
		to = Math.max(0, Math.min(items - 1, to));
		if (dropListener != null) {
			dropListener.drop(from, to);
		}
	}

	void cancelDrag() {
		if (draggedRow != null) {
			draggedRow.setAlpha(1f);
		}
		dragFrom = -1;
		draggedRow = null;
	}
}
