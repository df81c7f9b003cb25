package org.a.c;

/**
 * Stand-in for AFreeChart's paint type (org.afree.graphics.PaintType, scrambled as org.a.c.b),
 * which isn't served: a colour to fill with.
 */
public interface b {

	/** The colour (ARGB). */
	int a();
}
