/*
 * getItemOffsets leaves an empty strip under every row and onDraw paints a line into that strip,
 * so both must use the same height field.
 */
package com.zenribex.perval.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of one pixel (at least) between the rows of a vertical RecyclerView, indented by
 * marginDp on both sides.
 */
public class SimpleRecycleDivider extends RecyclerView.ItemDecoration {

	private final Paint paint = new Paint();
	private final int margin;
	private final int height;

	public SimpleRecycleDivider(Context context, int marginDp, int color) {
		float density = context.getResources().getDisplayMetrics().density;
		margin = (int) (marginDp * density + 0.5f);
		// Half a dp, rounded down: density 3 gives 1 pixel and density 4 gives 2; at density 1.5
		// the cast gives 0, so the floor of 1 keeps the line visible.
		height = Math.max(1, (int) (0.5f * density));
		paint.setColor(color);
	}

	@Override
	public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, height);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft() + margin;
		int right = parent.getWidth() - parent.getPaddingRight() - margin;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// Each line starts at its child's bottom, inside the gap the offset reserved, and that
			// includes the gap under the last row.
			int top = child.getBottom();
			c.drawRect(left, top, right, top + height, paint);
		}
	}
}
