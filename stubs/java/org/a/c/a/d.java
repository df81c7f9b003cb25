package org.a.c.a;

/**
 * Stand-in for AFreeChart's Font (scrambled as org.a.c.a.d), which isn't served: a family, a style
 * (0 plain) and a size in px.
 */
public class d {

	final String name;
	final int style;
	final int size;

	public d(String name, int style, int size) {
		this.name = name;
		this.style = style;
		this.size = size;
	}

	public int a() {
		return size;
	}
}
