/*
 * Robolectric test that opens the full-screen video activity with the extras a community feed
 * passes. ShadowMediaPlayer is given a 60 s media for the URL. After setup, the preview image is
 * gone and the control bar shows. After 6 s of main-looper time, the bar has hidden and the seek
 * bar has moved to about a tenth.
 */
package com.zenribex.perval.widgets.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.zenribex.perval.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoFullScreenActivityTest {

	@Test
	public void playsTheVideoAndItsBarHidesWhilePlaying() {
		String video = "http://127.0.0.1/v/1.m3u8";
		// MediaInfo takes a 60000 ms duration and a preparation delay of 0, so playback can begin
		// as soon as the looper runs.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// as a community feed's video opens it (VideoClickListener)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFullScreenActivity.class);
		intent.putExtra("previewImgUrl", "http://127.0.0.1/v/1.png");
		intent.putExtra("videoUrl", video);
		VideoFullScreenActivity activity = Robolectric.buildActivity(VideoFullScreenActivity.class, intent).setup().get();
		// Running the queued main-thread work lets preparation and start finish before the views
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();

		View bar = activity.findViewById(R.id.llController);
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.sbProgress);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ivPreview).getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.GONE, bar.getVisibility());
		// Six seconds is a tenth of the 60 s length. The 90 to 110 range allows for looper timing
		// around that point.
		assertTrue(seekBar.getProgress() >= 90 && seekBar.getProgress() <= 110);
	}
}
