/*
 * Hands the recording to whatever camera app answers the video capture intent, which writes into a
 * timestamped file named beforehand. The path is passed back only when that file exists.
 */
package com.zenribex.perval.module.publishdyn.recordvideo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.common.base.BaseBarActivity;

import java.io.File;

/**
 * Records a video for a post with the device's camera, into the app's image folder; returns
 * result 1929 with its path ("videoOutputPath"), or is cancelled.
 */
public class RecordVideoActivity extends BaseBarActivity {

	private static final int REQUEST_RECORD = 1;

	private File output;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When recreated while the camera is running, only the file is restored, because starting
		// the intent again would open a second recording.
		if (savedInstanceState != null) {
			output = new File(savedInstanceState.getString("output"));
			return;
		}
		output = getApp().getImageFileManager().getFile("video_" + System.currentTimeMillis() + ".mp4");
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", output));
		// The camera app is asked to stop after 10 seconds.
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		try {
			startActivityForResult(intent, REQUEST_RECORD);
		} catch (ActivityNotFoundException e) {
			TaskUtil.showToast("没有可用的相机", this);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("output", output.getPath());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other outcome finishes without setResult, so the caller sees RESULT_CANCELED.
		if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && output.exists()) {
			setResult(1929, new Intent().putExtra("videoOutputPath", output.getPath()));
		}
		finish();
	}
}
