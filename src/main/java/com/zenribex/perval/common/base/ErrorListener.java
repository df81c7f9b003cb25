/*
 * Reports a playback error with a toast and resets the player so it can accept a new data source.
 */
package com.zenribex.perval.common.base;

import android.media.MediaPlayer;

import com.lorvario.http.util.TaskUtil;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final BaseAudioAdapter owner;

    ErrorListener(BaseAudioAdapter baseaudioadapter) {
        owner = baseaudioadapter;
    }

    @Override
    public boolean onError(MediaPlayer mediaplayer, int j, int k) {
        TaskUtil.showToast("播放异常", owner.context);
        mediaplayer.reset();
        // Returning false makes MediaPlayer also call the completion listener, which clears the
        // adapter's markers.
        return false;
    }
}
