/*
 * Wraps an IjkVideoView with a preview image, a buffering spinner and an optional control bar, all
 * inflated from one layout. load sets the player's path once for each distinct URL. play hides the
 * preview and posts ProgressUpdater on the handler; pause and release remove it. hideRunnable runs
 * on that same handler, so showing the bar, playing and seek-bar touches can each restart the 3 s
 * countdown. The package-visible fields are the state shared with the helper objects that the
 * constructor builds with this controller.
 */
package com.zenribex.perval.widgets.media;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.R;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video with its preview picture and, when asked for, a control bar (play/pause and a seek bar
 * on a 0..1000 scale) that a tap shows or hides and that hides itself 3 s after it is shown.
 */
public class VideoMediaController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private static final int HIDE_DELAY = 3000;

	private final View rootView;
	private final ImageView previewView;
	private final View controllerView;
	private final boolean showController;
	private final ImageDisplayHelper imageLoader = new ImageDisplayHelper();
	private String videoUrl;

	final IjkVideoView player;
	final View bufferingView;
	final SeekBar seekBar;
	final ImageView playButton;
	final Handler handler = new Handler();
	final HideControllerRunnable hideRunnable = new HideControllerRunnable(this);
	final ProgressUpdater progressUpdater = new ProgressUpdater(this);
	/**
	 * Starts true because nothing plays before play, so showing the bar early schedules no hide.
	 */
	boolean isPaused = true;
	boolean controllerShown;

	public VideoMediaController(Context context, boolean showController) {
		this.showController = showController;
		rootView = LayoutInflater.from(context).inflate(R.layout.video_media_controller, null);
		player = (IjkVideoView) rootView.findViewById(R.id.videoView);
		previewView = (ImageView) rootView.findViewById(R.id.ivPreview);
		bufferingView = rootView.findViewById(R.id.pbBuffering);
		controllerView = rootView.findViewById(R.id.llController);
		seekBar = (SeekBar) rootView.findViewById(R.id.sbProgress);
		playButton = (ImageView) rootView.findViewById(R.id.ivPlay);
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(this);
		playButton.setOnClickListener(this);
		player.setOnInfoListener(new BufferInfoListener(this));
		player.setOnCompletionListener(new CompletionListener(this));
		player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				bufferingView.setVisibility(View.GONE);
			}
		});
		if (showController) {
			rootView.setOnTouchListener(new TouchToggleListener(this));
		}
		setControllerVisible(this, showController);
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Shows the preview and opens the video, paused; the same video again keeps its place.
	 */
	public void load(String imageUrl, String videoUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			imageLoader.displayPlain(imageUrl, previewView);
		}
		// Skipping an equal URL keeps the player and spinner as they are when the same video is
		// loaded again.
		if (!TextUtils.isEmpty(videoUrl) && !videoUrl.equals(this.videoUrl)) {
			this.videoUrl = videoUrl;
			bufferingView.setVisibility(View.VISIBLE);
			player.setVideoPath(videoUrl);
		}
	}

	public void play() {
		// With no URL loaded there is nothing to start, and every field is left unchanged.
		if (videoUrl == null) {
			return;
		}
		isPaused = false;
		previewView.setVisibility(View.GONE);
		player.start();
		playButton.setImageResource(R.drawable.ic_common_pause);
		// Removing before posting keeps a single pending ProgressUpdater even when play is called
		// twice.
		handler.removeCallbacks(progressUpdater);
		handler.post(progressUpdater);
		if (controllerShown) {
			handler.removeCallbacks(hideRunnable);
			handler.postDelayed(hideRunnable, HIDE_DELAY);
		}
	}

	public void pause() {
		isPaused = true;
		player.pause();
		playButton.setImageResource(R.drawable.ic_common_play);
		handler.removeCallbacks(progressUpdater);
	}

	public void release() {
		handler.removeCallbacks(progressUpdater);
		handler.removeCallbacks(hideRunnable);
		player.release();
		// Clearing the URL makes a later load of the same URL open it again, and makes play do
		// nothing until then.
		videoUrl = null;
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	/** Shows or hides host's control bar (only a controller that has one); shown, it hides after 3 s. */
	static void setControllerVisible(VideoMediaController host, boolean visible) {
		host.controllerShown = visible && host.showController;
		host.controllerView.setVisibility(host.controllerShown ? View.VISIBLE : View.GONE);
		// Any pending hide is dropped first, so each show restarts the 3 s count and a hide
		// cancels it.
		host.handler.removeCallbacks(host.hideRunnable);
		if (host.controllerShown && !host.isPaused) {
			host.handler.postDelayed(host.hideRunnable, HIDE_DELAY);
		}
	}

	@Override
	public void onClick(View v) {
		if (player.isPlaying()) {
			pause();
		} else {
			play();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && player.getDuration() > 0) {
			// Maps the 0..1000 scale to milliseconds. The long product stops a 3,000,000 ms
			// duration times 1000 from overflowing int before the division; progress 500 then
			// seeks to 1,500,000.
			player.seekTo((int) ((long) player.getDuration() * progress / 1000));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The bar stays up while the thumb is held.
		handler.removeCallbacks(hideRunnable);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Letting go restarts the hide countdown, which runs only while playing.
		setControllerVisible(this, true);
	}
}
