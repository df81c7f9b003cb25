package com.lorvario.http.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners, each corner's radius (dp) set on its own.
 */
public class RoundAngleImageView extends ImageView {

	private final float[] radii = new float[8];
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The corners' radii in dp: top left, top right, bottom right, bottom left.
	 */
	public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
		float density = getResources().getDisplayMetrics().density;
		float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
		for (int i = 0; i < 4; i++) {
			radii[2 * i] = corners[i] * density;
			radii[2 * i + 1] = corners[i] * density;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radii, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
