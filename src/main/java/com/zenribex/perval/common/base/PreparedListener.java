/*
 * Starts playback once BaseAudioAdapter.play's asynchronous prepare finishes. It then refreshes
 * the adapter so rows show the position play set.
 */
package com.zenribex.perval.common.base;

import android.media.MediaPlayer;

class PreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    final BaseAudioAdapter owner;

    PreparedListener(BaseAudioAdapter baseaudioadapter) {
        owner = baseaudioadapter;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        mediaplayer.start();
        owner.notifyDataSetChanged();
    }
}
