/*
 * Orders KlineChartData items from lowest to highest getOrder, e.g. 7 against 2 returns 5, so 2
 * sorts first. Casting the raw arguments throws for other types.
 */
package com.zenribex.perval.module.olstar.trade.chart;

import com.zenribex.perval.widgets.chart.data.KlineChartData;

import java.util.Comparator;

class ItemOrderComparator implements Comparator {
    final KlineChartView owner;

    ItemOrderComparator(KlineChartView owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareOrder(((KlineChartData)first), ((KlineChartData)second));
    }

    public int compareOrder(KlineChartData item1, KlineChartData item2) {
        return item1.getOrder() - item2.getOrder();
    }
}
