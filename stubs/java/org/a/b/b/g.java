package org.a.b.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AFreeChart's DefaultPieDataset (scrambled as org.a.b.b.g), which isn't served.
 */
public class g implements h {

	private final List<Comparable> keys = new ArrayList<Comparable>();
	private final List<Double> values = new ArrayList<Double>();

	/** Empties the dataset (clear). */
	public void e() {
		keys.clear();
		values.clear();
	}

	/** Puts value under key (setValue): a key already there keeps its place. */
	public void a(Comparable key, double value) {
		int index = keys.indexOf(key);
		if (index < 0) {
			keys.add(key);
			values.add(value);
		} else {
			values.set(index, value);
		}
	}

	/** The key at index (getKey). */
	public Comparable b(int index) {
		return keys.get(index);
	}

	@Override
	public int getItemCount() {
		return keys.size();
	}

	@Override
	public Comparable getKey(int index) {
		return keys.get(index);
	}

	@Override
	public double getValue(int index) {
		return values.get(index);
	}
}
