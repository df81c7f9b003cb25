/*
 * Reacts to player buffering events by showing or hiding the host controller's buffering
 * indicator, and refreshes the seek bar's buffered (secondary) progress when buffering ends.
 */
package com.zenribex.perval.widgets.media;

import android.util.Log;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 缓冲状态监听器
 */
class BufferInfoListener implements IMediaPlayer.OnInfoListener {

    final VideoMediaController host;

    BufferInfoListener(VideoMediaController host) {
        this.host = host;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.d("play", "buffer start");
                // The indicator stays hidden while paused, so a buffering stall during a pause
                // shows nothing.
                if (!host.isPaused) {
                    host.bufferingView.setVisibility(View.VISIBLE);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d("play", "buffer end");
                host.bufferingView.setVisibility(View.GONE);
                int percent = host.player.getBufferPercentage();
                // The seek bar is driven on a 0–1000 scale (see the progress task), so 45 percent
                // buffered becomes 450.
                host.seekBar.setSecondaryProgress(percent * 10);
                break;
        }
        return false;
    }
}
