/*
 * Orders GalleryViewPager.ItemInfo objects by ascending index, casting the raw Comparator
 * arguments.
 */
package com.zenribex.perval.widgets;

import java.util.Comparator;

final class ItemIndexComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareIndex((GalleryViewPager.ItemInfo) lhs, (GalleryViewPager.ItemInfo) rhs);
	}

	public int compareIndex(GalleryViewPager.ItemInfo first, GalleryViewPager.ItemInfo second) {
		// Example: indexes 2 and 5 give -3, so 2 sorts first.
		return first.index - second.index;
	}

	ItemIndexComparator() {
	}
}
