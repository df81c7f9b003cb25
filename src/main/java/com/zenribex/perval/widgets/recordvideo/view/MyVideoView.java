package com.zenribex.perval.widgets.recordvideo.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video view that keeps its player once the video is prepared, so the video can loop and be
 * muted.
 */
public class MyVideoView extends VideoView {

	private MediaPlayer player;

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPreparedListener(null);
	}

	@Override
	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				player = mp;
				if (listener != null) {
					listener.onPrepared(mp);
				}
			}
		});
	}

	public boolean isPrepared() {
		return player != null;
	}

	public void setLooping(boolean looping) {
		if (player != null) {
			player.setLooping(looping);
		}
	}

	/**
	 * volume from 0 (mute) to 1.
	 */
	public void setVolume(float volume) {
		if (player != null) {
			player.setVolume(volume, volume);
		}
	}

	public void startVideo() {
		start();
	}

	public void stopVideo() {
		if (isPlaying()) {
			pause();
		}
	}

	public void releaseVideo() {
		stopPlayback();
		player = null;
	}
}
