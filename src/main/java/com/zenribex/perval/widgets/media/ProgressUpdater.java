/*
 * Polls the player once a second and mirrors playback and buffering into the host seek bar on a
 * 0–1000 scale.
 */
package com.zenribex.perval.widgets.media;

import android.util.Log;

/**
 * 进度更新任务
 */
class ProgressUpdater implements Runnable {

    final VideoMediaController host;

    ProgressUpdater(VideoMediaController host) {
        this.host = host;
    }

    @Override
    public void run() {
        int position = host.player.getCurrentPosition();
        int duration = host.player.getDuration();

        Log.d("play", "duration:" + duration);
        Log.d("play", "updateProgress position:" + position);
        if (duration > 0) {
            // Long math keeps 1000 × position from overflowing int; e.g. position 30000 of
            // duration 120000 gives 250.
            long pos = 1000L * position / duration;
            host.seekBar.setProgress((int) pos);
            int percent = host.player.getBufferPercentage();
            host.seekBar.setSecondaryProgress(percent * 10);
            Log.d("play", "updateProgress seekbar Progress:" + pos);
            Log.d("play", "updateProgress seekbar SecondaryProgress:" + percent);
        } else {
            // With no known duration, any queued copy is removed, so the post below leaves exactly
            // one pending.
            host.handler.removeCallbacks(host.progressUpdater);
        }

        host.handler.postDelayed(host.progressUpdater, 1000);
    }
}
