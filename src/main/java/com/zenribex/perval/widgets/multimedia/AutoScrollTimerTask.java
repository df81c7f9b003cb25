/*
 * Forwards each timer tick to the activity's UI thread, where the pager may be changed.
 */
package com.zenribex.perval.widgets.multimedia;

import java.util.TimerTask;

class AutoScrollTimerTask extends TimerTask {

    final HomeAdBanner banner;

    AutoScrollTimerTask(HomeAdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.activity.runOnUiThread(new AutoScrollRunnable(this));
    }
}
