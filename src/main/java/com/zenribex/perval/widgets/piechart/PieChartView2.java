/*
 * Draws a pie or ring chart whose slices are arcs, each with an angle from sweeps and a colour
 * from colors, laid clockwise from 270 degrees, the top of the view. The XML constructor reads the
 * stroke width, centre use, fill and divider flags, and onSizeChanged then works out the centre,
 * radius and arc rectangle that onDraw relies on. Each onDraw adds 3.6 degrees to progress and
 * draws only the part of the chart that progress has swept. It reposts itself every 10 ms until
 * progress reaches 360, which takes 100 frames. If count, total or sweeps fail the guard, a gray
 * circle is drawn instead.
 */
package com.zenribex.perval.widgets.piechart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenribex.perval.R;

public class PieChartView2 extends View {

	private Context context;

	private double total;
	private int count;
	private float[] sweeps;
	private String[] colors;

	private int width;
	private int height;

	/**
	 * Set in calcBounds: half the smaller side for FILL, or that minus half the stroke for STROKE,
	 * so the ring's outer edge touches the view bounds.
	 */
	public float radius;

	/**
	 * 圆弧画笔
	 */
	private Paint paint;
	/**
	 * 分割线画笔
	 */
	private Paint linePaint;
	/**
	 * 图中心坐标 X
	 */
	private float centerX;
	/**
	 * 图中心坐标 Y
	 */
	private float centerY;
	/**
	 * 图外边缘矩形
	 */
	private RectF arcBounds;
	/**
	 * 是否包括中心点
	 */
	private boolean useCenter;
	/**
	 * Style.STROKE 时有效
	 */
	private int strokeWidth;
	/**
	 * Used to place ring divider lines from the inner edge of the stroke to its outer edge.
	 */
	public float halfStrokeWidth;
	private Paint.Style style;
	/**
	 * 是否在扇形之间画线
	 */
	private boolean drawDividers;
	/**
	 * 分线条数
	 */
	private int dividerCount;
	/**
	 * 当前角度
	 */
	private float progress;
	/**
	 * 默认环状的宽（dp）
	 */
	private final int defaultStroke = 10;
	/**
	 * 默认动画时间
	 */
	private final int animDuration = 1000;
	/**
	 * 默认半径(dp)
	 */
	private final int defaultRadius = 10;
	/**
	 * 每帧移动的角度
	 */
	private final float degreesPerStep = 3.6f;
	/**
	 * 默认划线的的宽（px）
	 */
	private final int defaultLineWidth = 3;

	public PieChartView2(Context context) {
		super(context);
		init(context);
	}

	public PieChartView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PieChartView);
		// Index 0 is the stroke width in dp, converted to pixels by density; for example 10 dp at
		// density 2 gives 20 px.
		int widthInDp = a.getInt(0, defaultStroke);
		strokeWidth = (int) (widthInDp * context.getResources().getDisplayMetrics().density);
		useCenter = a.getBoolean(1, false);
		boolean filled = a.getBoolean(2, false);
		drawDividers = a.getBoolean(3, false);
		// Only switches to FILL; when filled is false, the STROKE style set by init stays.
		if (filled) {
			style = Paint.Style.FILL;
		}
		a.recycle();
	}

	private void init(Context context) {
		
		// init param
		this.context = context;
		style = Paint.Style.STROKE;
		strokeWidth = (int) (defaultStroke * context.getResources().getDisplayMetrics().density);

		paint = new Paint();
		paint.setAntiAlias(true);

		linePaint = new Paint();
		// 画笔样式(STROKE 空心 FILL 填充)
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.WHITE);
		// Divider lines are 3 px wide whatever the screen density.
		linePaint.setStrokeWidth(defaultLineWidth);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
		// Integer division runs before the float widening, so a width of 301 gives a centerX of
		// 150.
		this.centerX = this.width / 2;
		this.centerY = this.height / 2;
		calcBounds();
	}

	private void calcBounds() {
		halfStrokeWidth = strokeWidth / 2.0f;
		// For a 400x300 view with a 20 px stroke, rr is 150 and halfStrokeWidth is 10, so a ring
		// gets radius 140.
		int rr = Math.min(width, height) / 2;
		if (Paint.Style.FILL == style) {
			//饼状时整个视图显示
			radius = rr;
		} else if (Paint.Style.STROKE == style && rr > halfStrokeWidth) {
			//环状时，边框内圈时视图宽度
			radius = rr - halfStrokeWidth;
		} else {
			// Reached when a ring's stroke is too wide, for example a 10x10 view with a 20 px
			// stroke (rr 5, half 10), or when the style is neither FILL nor STROKE.
			throw new ArithmeticException(
					"mStrokeWidth/2 必须小于图宽度的一半, 即 mStrokeWidth/2 必须小于 Math.min(mWidth, mHeigth) / 2\n"
							+ "当前  mStrokeWidth/2 = " + halfStrokeWidth + " Math.min(mWidth, mHeigth) / 2 = "
							+ Math.min(width, height) / 2);
		}
		arcBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(style);
		if (Paint.Style.STROKE == style) {
			if (strokeWidth <= 0) {
				throw new ArithmeticException("Stroke 宽度不能小于 0");
			}
			paint.setStrokeWidth(strokeWidth);
		}
		if (count>0 && total > 0 && sweeps != null && sweeps.length == count) {
			int m = 0;
			float sumAngle = 0, startAngle = 270;
			// progress is never reset here, so it keeps growing across frames and ends the
			// animation once it passes 360.
			progress += degreesPerStep;
			for (int i = 0; i < count; i++) {
				// colors needs at least count entries; each is parsed on every frame, and
				// Color.parseColor throws on a string it cannot parse.
				paint.setColor(Color.parseColor(colors[i]));
				if (i != 0) {
					// Slice i starts where slice i-1 ended, wrapping back into 0 to 360.
					startAngle += sweeps[i - 1];
				}
				if (startAngle >= 360) {
					startAngle -= 360;
				}
				//绘制动画
				sumAngle += sweeps[i];
				// Trace: with sweeps {90, 270} and progress 100, slice 0 ends at 90 and is drawn
				// whole; slice 1 ends at 360, so c = 270 - 260 = 10 degrees is drawn, and the loop
				// stops with m = 1.
				if (progress > sumAngle) {
					//当前角度过下一块时，继续绘制下一块
					canvas.drawArc(arcBounds, startAngle, sweeps[i], useCenter, paint);
					m = i;
				} else {
					//当前角度扫过当前块的部分
					float c = sweeps[i] - (sumAngle - progress);
					canvas.drawArc(arcBounds, startAngle, c, useCenter, paint);
					m = i;
					break;
				}
			}
			// 绘制结束后，在两个圆弧中间画出分割线
			// 只有当切割条数大于1时才画分割线
			if (dividerCount > 1) {
				float angle = 0;
				// After the full sweep, the boundary at the top is drawn as 630 degrees, which
				// equals 270, but only if the last slice has a nonzero angle.
				if (progress >= 360 && 0 != sweeps[count - 1]) {
					//progress为360 时要到最后一条线画出来
					angle = 270 + 360;
					if (Paint.Style.STROKE == style) {
						// In a ring the line spans the stroke thickness, from radius minus half
						// the stroke to radius plus half.
						canvas.drawLine(polarX(centerX, radius - halfStrokeWidth, angle),
								polarY(centerY, radius - halfStrokeWidth, angle),
								polarX(centerX, radius + halfStrokeWidth, angle),
								polarY(centerY, radius + halfStrokeWidth, angle), linePaint);

					} else {
						// In a filled pie the line runs from the centre to the rim.
						canvas.drawLine(centerX, centerY, polarX(centerX, radius, angle),
								polarY(centerY, radius, angle), linePaint);

					}
				}
				angle = 270;
				// Draws the boundary after each slice before m, that is, those passed by progress;
				// a slice with zero sweep adds no line.
				for (int i = 0; i < m; i++) {
					angle += sweeps[i];
					if (0 != sweeps[i]) {
						if (Paint.Style.STROKE == style) {
							canvas.drawLine(polarX(centerX, radius - halfStrokeWidth, angle),
									polarY(centerY, radius - halfStrokeWidth, angle),
									polarX(centerX, radius + halfStrokeWidth, angle),
									polarY(centerY, radius + halfStrokeWidth, angle), linePaint);

						} else {
							canvas.drawLine(centerX, centerY, polarX(centerX, radius, angle),
									polarY(centerY, radius, angle), linePaint);
						}
					}
				}
			}
			// At 3.6 degrees per frame and a 10 ms delay, the sweep finishes after 100 frames.
			if (progress < 360) {
				postInvalidateDelayed(10);
			}
		} else {
			// Fallback shape, drawn with the current style and stroke, so a ring view shows a gray
			// ring.
			paint.setColor(Color.parseColor("#808080"));
			canvas.drawCircle(centerX, centerY, radius, paint);
		}
	}

	/**
	 * Angles are in degrees with 0 pointing right; since screen y grows downward, 270 gives (x0,
	 * y0 - radius), the top.
	 */
	private float polarX(float x0, float radius, float angle) {
		return (float) Math.cos(angle * Math.PI / 180) * radius + x0;
	}

	private float polarY(float y0, float radius, float angle) {
		return (float) Math.sin(angle * Math.PI / 180) * radius + y0;
	}
}
