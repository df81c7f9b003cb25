/*
 * On playback completion, rewinds the player and seek bar to the start, restores the play icon and
 * leaves the controller shown.
 */
package com.zenribex.perval.widgets.media;

import com.zenribex.perval.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放完成监听器
 */
class CompletionListener implements IMediaPlayer.OnCompletionListener {

    final VideoMediaController host;

    CompletionListener(VideoMediaController host) {
        this.host = host;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        host.playButton.setImageResource(R.drawable.ic_common_play);
        host.player.seekTo(0);
        host.seekBar.setProgress(0);
        // Cancelling the auto-hide and progress tasks keeps the controller on screen after the end
        // and stops polling a stopped player.
        host.handler.removeCallbacks(host.hideRunnable);
        host.handler.removeCallbacks(host.progressUpdater);
        VideoMediaController.setControllerVisible(host, true);
    }
}
