package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for ijkplayer's AndroidMediaPlayer (tv.danmaku.ijk, not served): IMediaPlayer on the
 * platform's MediaPlayer.
 */
public class AndroidMediaPlayer implements IMediaPlayer {

	private final MediaPlayer player = new MediaPlayer();

	@Override
	public void setDataSource(String path) throws IOException {
		player.setDataSource(path);
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		player.setDisplay(holder);
	}

	@Override
	public void prepareAsync() {
		player.prepareAsync();
	}

	@Override
	public void start() {
		player.start();
	}

	@Override
	public void pause() {
		player.pause();
	}

	@Override
	public void seekTo(long msec) {
		player.seekTo((int) msec);
	}

	@Override
	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	@Override
	public long getDuration() {
		return player.getDuration();
	}

	@Override
	public boolean isPlaying() {
		return player.isPlaying();
	}

	@Override
	public void release() {
		player.release();
	}

	/**
	 * A null listener is still wrapped here and throws once the event arrives, whereas ijkplayer's
	 * own player checks for null before calling its listener.
	 */
	@Override
	public void setOnPreparedListener(final OnPreparedListener listener) {
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				listener.onPrepared(AndroidMediaPlayer.this);
			}
		});
	}

	@Override
	public void setOnCompletionListener(final OnCompletionListener listener) {
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion(AndroidMediaPlayer.this);
			}
		});
	}

	@Override
	public void setOnInfoListener(final OnInfoListener listener) {
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return listener.onInfo(AndroidMediaPlayer.this, what, extra);
			}
		});
	}

	@Override
	public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				listener.onBufferingUpdate(AndroidMediaPlayer.this, percent);
			}
		});
	}
}
