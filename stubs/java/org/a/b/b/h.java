package org.a.b.b;

/**
 * Stand-in for AFreeChart's PieDataset (scrambled as org.a.b.b.h), which isn't served: keys with a
 * value each, in the order they were put.
 */
public interface h {

	int getItemCount();

	Comparable getKey(int index);

	double getValue(int index);
}
