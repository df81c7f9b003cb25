package com.zenribex.perval.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small round badge (a count, or a dot when its text is null) over a corner of a target view.
 * The target is moved into a frame with the badge on top, in the target's place; the badge starts
 * hidden.
 */
public class BadgeView extends TextView {

	/** Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right. */
	private int position = 2;
	private int marginH;
	private int marginV;
	private final GradientDrawable background = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(0xffffffff);
		int pad = dip(4);
		setPadding(pad, 0, pad, 0);
		background.setShape(GradientDrawable.RECTANGLE);
		background.setCornerRadius(dip(8));
		background.setColor(0xffe8423a);
		setBackground(background);
		setVisibility(View.GONE);
		attach(target);
	}

	private void attach(View target) {
		ViewParent parent = target.getParent();
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		int index = group.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		group.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		group.addView(frame, index, params);
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this);
		applyLayout();
	}

	public void setBadgePosition(int position) {
		this.position = position;
		applyLayout();
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		marginH = dip(horizontal);
		marginV = dip(vertical);
		applyLayout();
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
	}

	/** Shows text in the badge; null makes it a plain dot. */
	public void setBadgeText(String text) {
		setText(text);
		int size = dip(text == null ? 8 : 16);
		setMinWidth(size);
		setMinHeight(size);
		if (getLayoutParams() != null) {
			getLayoutParams().height = size;
			requestLayout();
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void applyLayout() {
		if (!(getParent() instanceof FrameLayout)) {
			return;
		}
		int gravity;
		switch (position) {
			case 1:
				gravity = Gravity.TOP | Gravity.START;
				break;
			case 3:
				gravity = Gravity.BOTTOM | Gravity.START;
				break;
			case 4:
				gravity = Gravity.BOTTOM | Gravity.END;
				break;
			default:
				gravity = Gravity.TOP | Gravity.END;
				break;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				getMinHeight() > 0 ? getMinHeight() : dip(16), gravity);
		params.setMargins(marginH, marginV, marginH, marginV);
		setLayoutParams(params);
	}

	private int dip(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
