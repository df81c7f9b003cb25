/*
 * Hides the host's video controller when run, through the shared static visibility setter.
 */
package com.zenribex.perval.widgets.media;

/**
 * 隐藏控制条任务
 */
class HideControllerRunnable implements Runnable {

    final VideoMediaController host;

    HideControllerRunnable(VideoMediaController host) {
        this.host = host;
    }

    @Override
    public void run() {
        VideoMediaController.setControllerVisible(host, false);
    }
}
