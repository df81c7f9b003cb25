package com.zenribex.perval.widgets.dslv;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Starts and steers the drags of a DragSortListView from its touches: with sorting on, a touch on
 * a row's drag handle (setDragHandleId) picks the row up, letting go drops it.
 */
public class DragController implements View.OnTouchListener {

	private final DragSortListView listView;
	private int dragHandleId;
	private boolean sortEnabled;
	private boolean removeEnabled;
	private int dragStartMode;
	private int removeMode;

	public DragController(DragSortListView listView) {
		this.listView = listView;
	}

	public void setDragHandleId(int id) {
		dragHandleId = id;
	}

	public void setSortEnabled(boolean enabled) {
		sortEnabled = enabled;
	}

	/**
	 * Removal by dragging a row out; the rows here have their own remove button.
	 */
	public void setRemoveEnabled(boolean enabled) {
		removeEnabled = enabled;
	}

	/**
	 * 0: a drag starts as soon as the handle is touched.
	 */
	public void setDragStartMode(int mode) {
		dragStartMode = mode;
	}

	public void setRemoveMode(int mode) {
		removeMode = mode;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				int position = listView.pointToPosition(x, y);
				return sortEnabled && dragStartMode == 0 && position != DragSortListView.INVALID_POSITION
						&& onHandle(position, x, y) && listView.startDrag(position);
			case MotionEvent.ACTION_MOVE:
				return listView.isDragging();
			case MotionEvent.ACTION_UP:
				if (listView.isDragging()) {
					listView.stopDrag(y);
					return true;
				}
				return false;
			case MotionEvent.ACTION_CANCEL:
				listView.cancelDrag();
				return false;
			default:
				return false;
		}
	}

	private boolean onHandle(int position, int x, int y) {
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		View handle = row == null ? null : row.findViewById(dragHandleId);
		if (handle == null) {
			return false;
		}
		Rect rect = new Rect();
		handle.getHitRect(rect);
		View parent = (View) handle.getParent();
		while (parent != row && parent != null) {
			rect.offset(parent.getLeft(), parent.getTop());
			parent = (View) parent.getParent();
		}
		rect.offset(row.getLeft(), row.getTop());
		return rect.contains(x, y);
	}
}
