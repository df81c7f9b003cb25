/*
 * Handles the end of playback: resets the player, clears the adapter's markers, refreshes the list
 * and hands the next position to onPlayNext.
 */
package com.zenribex.perval.common.base;

import android.media.MediaPlayer;
import android.util.Log;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final BaseAudioAdapter owner;

    CompletionListener(BaseAudioAdapter baseaudioadapter) {
        owner = baseaudioadapter;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        mediaplayer.reset();
        Log.d("setOnComplete", (new StringBuilder()).append("playingPos==").append(owner.playingPos).toString());
        // Computed before the markers are cleared. For example, playingPos 3 gives 4, and an
        // unmarked -1 gives 0.
        int i = owner.playingPos + 1;
        owner.playingPos = -1;
        owner.playingTag = -1;
        owner.notifyDataSetChanged();
        owner.onPlayNext(i);
    }
}
