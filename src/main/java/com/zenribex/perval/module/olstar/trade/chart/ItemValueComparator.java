/*
 * Sorts IndexedWidgetItem objects ascending by their index field. For example, index 5 against
 * index 2 returns 3, so the item with index 2 sorts first.
 */
package com.zenribex.perval.module.olstar.trade.chart;

import com.zenribex.perval.widgets.chart.data.IndexedWidgetItem;

import java.util.Comparator;

class ItemValueComparator implements Comparator {
    final ChartView view;

    ItemValueComparator(ChartView view) {
        this.view = view;
    }

    @Override
    public int compare(Object item1, Object item2) {
        return this.compareValue(((IndexedWidgetItem)item1), ((IndexedWidgetItem)item2));
    }

    /**
     * A negative result puts item1 first and zero keeps the items equal.
     */
    public int compareValue(IndexedWidgetItem item1, IndexedWidgetItem item2) {
        return item1.index - item2.index;
    }
}
