package com.zenribex.perval.widgets.media;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A video full screen (extras "previewImgUrl", "videoUrl") with its control bar; it starts
 * playing at once and stops when the screen is left.
 */
public class VideoFullScreenActivity extends Activity {

	private VideoMediaController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		controller = new VideoMediaController(this, true);
		setContentView(controller.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		controller.load(getIntent().getStringExtra("previewImgUrl"), getIntent().getStringExtra("videoUrl"));
		controller.play();
	}

	@Override
	protected void onPause() {
		super.onPause();
		controller.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller.release();
	}
}
