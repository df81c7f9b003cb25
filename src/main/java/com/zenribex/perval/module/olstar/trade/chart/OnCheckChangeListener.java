/*
 * Receives a new checked state together with a second boolean flag.
 */
package com.zenribex.perval.module.olstar.trade.chart;

public interface OnCheckChangeListener {
    void onCheckChanged(boolean isChecked, boolean isRebackListener);
}
