package org.a.d;

/**
 * Stand-in for AFreeChart's RectangleInsets (scrambled as org.a.d.h), which isn't served: the space
 * kept free on each side, in px.
 */
public class h {

	public final double top;
	public final double left;
	public final double bottom;
	public final double right;

	public h(double top, double left, double bottom, double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}
}
