/*
 * Repeats a click while a view is held. Each run first clears callbacks queued under the view
 * token, then schedules itself again repeatHandler.delay milliseconds ahead, then fires
 * clickListener on the view. When view becomes null the run does nothing and the cycle stops.
 */
package com.zenribex.perval.module.circle.fragment;

import android.os.Handler;
import android.os.SystemClock;

class RepeatClickRunnable implements Runnable {
    final FaceFragment.RepeatHandler repeatHandler;

    RepeatClickRunnable(FaceFragment.RepeatHandler repeatHandler) {
        this.repeatHandler = repeatHandler;
    }

    @Override
    public void run() {
        if (repeatHandler.view != null) {
            // Clearing first keeps at most one copy of this runnable queued for the view.
            repeatHandler.handler.removeCallbacksAndMessages(repeatHandler.view);
            Handler handler = repeatHandler.handler;
            Object token = repeatHandler.view;
            long uptime = SystemClock.uptimeMillis() + repeatHandler.delay;
            // re-post itself so the click repeats while the view is held
            handler.postAtTime(this, token, uptime);
            repeatHandler.clickListener.onClick(repeatHandler.view);
        }
    }
}
