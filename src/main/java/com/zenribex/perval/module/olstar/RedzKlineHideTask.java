/*
 * Posted by RedzKlineDataListener when data is not to be shown; it sets llKlineData to GONE so it
 * takes no layout space.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;

class RedzKlineHideTask implements Runnable {
    final RedzKlineDataListener listener;

    RedzKlineHideTask(RedzKlineDataListener redzKlineDataListener) {
        listener = redzKlineDataListener;
    }

    @Override
    public void run() {
        listener.activity.llKlineData.setVisibility(View.GONE);
    }
}
