/*
 * Always plays through AndroidMediaPlayer, which wraps the platform MediaPlayer, whereas
 * ijkplayer's own view can create its native IjkMediaPlayer instead. There is no error listener,
 * and the source is set as soon as a path is given rather than once the surface is ready.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for ijkplayer's video view (tv.danmaku.ijk, not served): plays one video path on its
 * surface through an IMediaPlayer, with the media-control calls that the app uses. start() before
 * the player is prepared starts it once prepared.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {

	private IMediaPlayer player;
	private boolean prepared;
	private boolean startWhenPrepared;
	private int bufferPercentage;
	private IMediaPlayer.OnInfoListener infoListener;
	private IMediaPlayer.OnCompletionListener completionListener;
	private IMediaPlayer.OnPreparedListener preparedListener;

	public IjkVideoView(Context context) {
		this(context, null);
	}

	public IjkVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	/** Opens path (a file or a URL) in a new player and prepares it. */
	public void setVideoPath(String path) {
		release();
		player = new AndroidMediaPlayer();
		player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				prepared = true;
				if (preparedListener != null) {
					preparedListener.onPrepared(mp);
				}
				if (startWhenPrepared) {
					mp.start();
				}
			}
		});
		player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				if (completionListener != null) {
					completionListener.onCompletion(mp);
				}
			}
		});
		player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				return infoListener != null && infoListener.onInfo(mp, what, extra);
			}
		});
		player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(IMediaPlayer mp, int percent) {
				bufferPercentage = percent;
			}
		});
		try {
			player.setDataSource(path);
			if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
				player.setDisplay(getHolder());
			}
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void start() {
		startWhenPrepared = true;
		if (player != null && prepared) {
			player.start();
		}
	}

	public void pause() {
		startWhenPrepared = false;
		if (player != null && prepared && player.isPlaying()) {
			player.pause();
		}
	}

	public boolean isPlaying() {
		return player != null && prepared && player.isPlaying();
	}

	public void seekTo(int msec) {
		if (player != null && prepared) {
			player.seekTo(msec);
		}
	}

	public int getCurrentPosition() {
		return player != null && prepared ? (int) player.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return player != null && prepared ? (int) player.getDuration() : -1;
	}

	public int getBufferPercentage() {
		return player != null ? bufferPercentage : 0;
	}

	/** Stops and frees the player. */
	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		bufferPercentage = 0;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
