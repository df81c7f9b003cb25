/*
 * Base list adapter that plays audio files for list rows through one MediaPlayer and tracks the
 * playing row in playingPos and playingTag. The constructor creates the player and wires three
 * listener objects that call back into this adapter. play prepares the file asynchronously;
 * PreparedListener starts it, and CompletionListener clears the markers and passes the next
 * position to onPlayNext. A broadcast receiver stops playback on any of three actions.
 */
package com.zenribex.perval.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.lorvario.http.json.JsonBean;
import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.module.circle.ui.PlayVoiceUtilView;

import java.io.File;

/**
 * 
 * 音频子类适配器
 * 
 */
public abstract class BaseAudioAdapter<T extends JsonBean> extends
		HttpListAdapter<T> implements PlayVoiceUtilView.PlayVoiceUtilCallback {
	/** 语音正在播放对应数据列表里的位置 */
	protected int playingPos = -1;

	/** 语音正在播放的tag标记 */
	protected int playingTag = -1;

	/**
	 * Must be an Activity because the constructor casts it. It is also used to register the
	 * receiver, send broadcasts and show toasts.
	 */
	Context context;

	/**
	 * Cleared once play starts preparing a file, so a repeated playIfPending with the same name no
	 * longer plays it.
	 */
	private String pendingFileName = ""; // 等待播放的音频文件名
	private MediaPlayer player;

	private StopPlaybackReceiver receiver; // 接收广播的receiver

	public BaseAudioAdapter(Context context, int pageSize) {
		super(pageSize);
		this.context = context;
		// Stays registered until release is called, which also frees the player.
		receiver = new StopPlaybackReceiver();
		receiver.register();

		if (player == null) {
			player = new MediaPlayer();
			player.setOnErrorListener(new ErrorListener(this));
			player.setOnCompletionListener(new CompletionListener(this));
			player.setOnPreparedListener(new PreparedListener(this));
			// The cast that follows makes the volume keys control the music stream for this
			// activity.
			player.setVolume(1.0f, 1.0f);
			((Activity) this.context)
					.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	/**
	 * CompletionListener calls this with the position after the one that finished. It is empty
	 * here, so subclasses override it to chain playback.
	 */
	public void onPlayNext(int position) {

	}

	private class StopPlaybackReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.lorvario.mediaPlay.tryListen".equals(intent.getAction())) {
				stopPlaying();
			} else if ("com.lorvario.recordStart.stop".equals(intent.getAction())) {
				stopPlaying();
			} else if ("com.lorvario.mediaPlay.floorPlay".equals(intent
					.getAction())) {
				stopPlaying();
			}
		}

		public void register() {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.lorvario.mediaPlay.tryListen");
			intentFilter.addAction("com.lorvario.recordStart.stop");
			intentFilter.addAction("com.lorvario.mediaPlay.floorPlay");
			context.registerReceiver(this, intentFilter);
		}

	}

	/**
	 * Acts only while audio is playing. Reset returns the player to idle so it can take a new data
	 * source, and the refresh lets rows drop their playing state.
	 */
	@Override
	public void stopPlaying() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
				player.reset();
				playingPos = -1;
				playingTag = -1;
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * The player is null afterwards, so play must not be called after release. Unregistering a
	 * receiver that is not registered throws IllegalArgumentException, which is swallowed.
	 */
	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}

		try {
			if (context != null && receiver != null) {
				context.unregisterReceiver(receiver);
			}
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		}
	}

	@Override
	public void play(File file, int position, int tag) {
		// Asks other players listening for this action to stop before this one starts.
		Intent intent = new Intent();
		intent.setAction("com.lorvario.mediaPlay.stop");
		context.sendBroadcast(intent);
		// A missing file is ignored and the markers are left unchanged.
		if (file.exists()) {
			try {
				player.setDataSource(file.getAbsolutePath());
				player.prepareAsync();
				pendingFileName = "";
				playingPos = position;
				playingTag = tag;
			} catch (Exception e) {
				playingPos = -1;
				playingTag = -1;
				notifyDataSetChanged();
				TaskUtil.showToast("播放异常", context);
			}
		}
	}

	@Override
	public void playIfPending(File file, int position, int tag) {
		if (file.getName().equals(pendingFileName)) {
			play(file, position, tag);
		}
	}

	@Override
	public void setPendingFileName(String name) {
		pendingFileName = name;
	}

}
