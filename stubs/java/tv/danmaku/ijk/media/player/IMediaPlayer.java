package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

/**
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk, not served): the player calls and the
 * listeners that the app uses.
 */
public interface IMediaPlayer {

	int MEDIA_INFO_BUFFERING_START = 701;
	int MEDIA_INFO_BUFFERING_END = 702;

	void setDataSource(String path) throws java.io.IOException;

	void setDisplay(SurfaceHolder holder);

	void prepareAsync();

	void start();

	void pause();

	void seekTo(long msec);

	long getCurrentPosition();

	long getDuration();

	boolean isPlaying();

	void release();

	void setOnPreparedListener(OnPreparedListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnInfoListener(OnInfoListener listener);

	void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	interface OnBufferingUpdateListener {
		void onBufferingUpdate(IMediaPlayer mp, int percent);
	}
}
