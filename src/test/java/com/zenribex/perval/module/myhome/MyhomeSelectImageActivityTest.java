/*
 * Checks two screens of the myhome module under Robolectric: the picture picker, fed by a fake
 * media provider, and the crop screen, fed by a PNG written to the cache directory. Both tests
 * make AsyncTask work run inline on the calling thread, so results are on screen as soon as setup
 * returns, and the override is undone after each test.
 */
package com.zenribex.perval.module.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.zenribex.perval.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyhomeSelectImageActivityTest {

	@Before
	public void runTasksAtOnce() {
		// Runs each AsyncTask body synchronously on the thread that calls execute, so no
		// background wait is needed before the asserts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reset() {
		// Clears the executor override so it does not carry over into later tests.
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void picksAPictureOfAFolder() {
		// Registered under the "media" authority, so the activity's MediaStore queries reach this
		// fake; the two paths sit in different folders, giving two groups.
		ShadowContentResolver.registerProviderInternal("media", new Pictures("/sd/DCIM/a.jpg", "/sd/Shots/b.jpg"));
		MyhomeSelectImageActivity activity = Robolectric.buildActivity(MyhomeSelectImageActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gvImages);
		assertEquals(2, grid.getAdapter().getCount());
		ListView groups = (ListView) activity.findViewById(R.id.lvGroups);
		assertEquals(2, groups.getAdapter().getCount());

		// Opening the group list and choosing row 1 must leave two pictures in the grid; picking
		// grid row 1 then returns the second path as a file URI.
		activity.findViewById(R.id.tvGroup).performClick();
		groups.performItemClick(null, 1, 1);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);

		// 327 is the result code the activity sets for a picked picture, matched as it stands.
		assertEquals(327, shadowOf(activity).getResultCode());
		assertEquals("file:///sd/Shots/b.jpg", shadowOf(activity).getResultIntent().getStringExtra("uri"));
	}

	@Test
	public void cropsWhatTheWindowShows() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A tall 300 × 900 bitmap, so the crop window can only show part of its height.
			Bitmap.createBitmap(300, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MyHomeCropActivity activity = Robolectric.buildActivity(MyHomeCropActivity.class,
				new android.content.Intent().putExtra("bitmap", Uri.fromFile(file).toString())).setup().visible().get();
		// Advances the main looper clock by 400 ms so posted and delayed work runs before
		// confirming.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		activity.findViewById(R.id.tvConfirm).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Bitmap cropped = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getData().getPath());
		// The width is kept whole while the height is cut to what the window shows, strictly
		// between 0 and 900.
		assertEquals(300, cropped.getWidth());
		assertTrue(cropped.getHeight() > 0 && cropped.getHeight() < 900);
	}

	/** The device's pictures: a MediaStore that holds the given files. */
	private static class Pictures extends ContentProvider {
		private final String[] paths;

		Pictures(String... paths) {
			this.paths = paths;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores projection, selection and order: every query gets one "_data" column with
			// one row per path given to the constructor.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
