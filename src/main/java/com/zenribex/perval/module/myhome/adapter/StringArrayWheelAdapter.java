/*
 * Wraps a string array for the wheel view. It reports the array length as both count and length,
 * and returns null for any position outside the array.
 */
package com.zenribex.perval.module.myhome.adapter;

import com.zenribex.perval.widgets.wheelview.WheelAdapter;

public class StringArrayWheelAdapter implements WheelAdapter {

    private String items[];

    public StringArrayWheelAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return items[position];
        }
        return null;
    }

    @Override
    public int getLength() {
        return items.length;
    }
}
