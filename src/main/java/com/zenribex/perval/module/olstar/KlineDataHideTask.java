/*
 * Posted runnable that hides the home activity's K-line data panel.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;

/**
 * @category runnable k线隐藏层任务
 */
class KlineDataHideTask implements Runnable {

    final HomeKlineDataCallback owner;

    KlineDataHideTask(HomeKlineDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.llKlineData.setVisibility(View.GONE);
    }
}
