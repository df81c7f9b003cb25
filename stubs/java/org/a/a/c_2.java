package org.a.a;

import org.a.a.g.o;
import org.a.b.b.h;

/**
 * Stand-in for AFreeChart's ChartFactory (scrambled as org.a.a.c_2), which isn't served.
 */
public class c_2 {

	/** createPieChart(title, dataset, legend, tooltips, urls): a chart with one pie plot. */
	public static a_2 a(String title, h dataset, boolean legend, boolean tooltips, boolean urls) {
		return new a_2(new o(dataset));
	}
}
