package org.a.c;

/**
 * Stand-in for AFreeChart's SolidColor (scrambled as org.a.c.d), which isn't served: one colour.
 */
public class d implements b {

	private final int color;

	public d(int color) {
		this.color = color;
	}

	@Override
	public int a() {
		return color;
	}
}
