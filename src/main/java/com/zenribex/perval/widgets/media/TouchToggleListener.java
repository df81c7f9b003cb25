/*
 * Flips the host controller between shown and hidden each time a finger lifts over the view.
 */
package com.zenribex.perval.widgets.media;

import android.view.MotionEvent;
import android.view.View;

/**
 * 切换为显示/隐藏控制条
 */
class TouchToggleListener implements View.OnTouchListener {

    final VideoMediaController host;

    TouchToggleListener(VideoMediaController host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (host.controllerShown) {
                VideoMediaController.setControllerVisible(host, false);
            } else {
                VideoMediaController.setControllerVisible(host, true);
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view keep receiving the
        // later ACTION_UP.
        return true;
    }
}
